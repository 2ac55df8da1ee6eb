/*
 * Plain data holder for one review: its text, the author's and reviewer's details, a link and a
 * list of image entries. Every string is empty by default except the link, which has a fixed
 * non-empty default.
 */
package com.garrilio.logta.classes;

import java.util.ArrayList;

public class Review
{
    public String csReviewId = "";
    public String csTitle     = "";
    public String csDetail    = "";
    public String csUserName  = "";
    public String csUserImage = "";
    public String csUserBio   = "";
    public String csReviewerName   = "";
    public String csReviewDate     = "";
    public String csReviewURL      = "http://www.reviews.example/testurl/abc";
    public ArrayList<String> reviewImages = new ArrayList<>();
}
