/*
 * Binds up to four social-link rows inside a supplied view. init stores the website, Twitter,
 * Facebook and Instagram values, finds the rows and icons, hides the rows with no value, and wires
 * the icon taps. The website opens in the app's PrivacyWebView through a "csURL" extra, while the
 * other three open ACTION_VIEW intents. init has to run before updateUIForSocialMedia, which reads
 * the layout fields it sets.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.login.PrivacyWebView;

public class SocialMediaLayout {

    Context myContext;
    View socialMediaView;
    /**
     * Defaults are empty strings; values passed to init must not be null because
     * updateUIForSocialMedia calls length() on each of them.
     */
    String csWebsite = "", csTwitter = "", csFacebook = "", csInstagram = "";
    ImageView imageWebSite, imageTwitter, imageFacebook, imageInstagram;
    RelativeLayout layoutWebSite, layoutTwitter, layoutFacebook, layoutInstagram;

    public SocialMediaLayout(Context myContext, View socialMediaView ) {
        this.myContext = myContext;
        this.socialMediaView = socialMediaView;
    }

    /**
     * Order matters: the fields are assigned and the views looked up before updateUIForSocialMedia
     * reads them and addClickListeners attaches to them.
     */
    public void init( String csWebsite, String csTwitter, String csFacebook, String csInstagram ) {
        this.csWebsite = csWebsite;
        this.csFacebook = csFacebook;
        this.csTwitter = csTwitter;
        this.csInstagram = csInstagram;

        imageWebSite = (ImageView) socialMediaView.findViewById( R.id.imageWebSite );
        imageTwitter = (ImageView) socialMediaView.findViewById( R.id.imageTwitter );
        imageFacebook = (ImageView) socialMediaView.findViewById( R.id.imageFacebook );
        imageInstagram = (ImageView) socialMediaView.findViewById( R.id.imageInstagram );

        layoutWebSite = (RelativeLayout) socialMediaView.findViewById( R.id.layoutWebSite );
        layoutTwitter = (RelativeLayout) socialMediaView.findViewById( R.id.layoutTwitter );
        layoutInstagram = (RelativeLayout) socialMediaView.findViewById( R.id.layoutInstagram );
        layoutFacebook = (RelativeLayout) socialMediaView.findViewById( R.id.layoutFacebook );

        updateUIForSocialMedia();
        addClickListeners();
    }

    /**
     * Each row is shown only for a non-empty value, and the parent view is hidden only when all
     * four rows are hidden. For example, only csTwitter = "abc" shows just the Twitter row, with
     * the parent visible.
     */
    public void updateUIForSocialMedia() {

        if ( csWebsite.length() <= 0 )
            layoutWebSite.setVisibility( View.GONE );
        else layoutWebSite.setVisibility( View.VISIBLE );

        if ( csTwitter.length() <= 0 )
            layoutTwitter.setVisibility( View.GONE );
        else layoutTwitter.setVisibility( View.VISIBLE );

        if ( csFacebook.length() <= 0 )
            layoutFacebook.setVisibility( View.GONE );
        else layoutFacebook.setVisibility( View.VISIBLE );

        if ( csInstagram.length() <= 0 )
            layoutInstagram.setVisibility( View.GONE );
        else layoutInstagram.setVisibility( View.VISIBLE );

        // Whether the whole view is visible depends on the website, Facebook, Instagram and
        // Twitter entries.
        if ( layoutWebSite.getVisibility() == View.GONE && layoutFacebook.getVisibility() == View.GONE && layoutInstagram.getVisibility() == View.GONE && layoutTwitter.getVisibility() == View.GONE )
            socialMediaView.setVisibility( View.GONE );
        else socialMediaView.setVisibility( View.VISIBLE );

    }

    private void addClickListeners() {

        imageWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( csWebsite != null && csWebsite.length() > 0 ) {
                    if ( !csWebsite.startsWith( "http://" ) && !csWebsite.startsWith( "https://" ) )
                        csWebsite = "https://" + csWebsite;

                    // The URL goes to the in-app PrivacyWebView screen instead of an external
                    // browser.
                    Intent intent = new Intent(myContext, PrivacyWebView.class 	);
                    intent.putExtra("csURL", csWebsite);
                    myContext.startActivity(intent);
                }
            }
        });

        imageTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored handle is appended to the fixed Twitter prefix as it is, without
                // trimming or encoding.
                Intent intent = new Intent( Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/#!/" + csTwitter ));
                myContext.startActivity(intent);
            }
        });

        imageFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored value is used as the Facebook path as it is.
                Intent intent = new Intent( Intent.ACTION_VIEW,
                        Uri.parse( "https://www.facebook.com/" + csFacebook ) );
                myContext.startActivity(intent);
            }
        });

        imageInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // getPackageInfo throws when the Instagram package is not installed, so the
                    // catch opens the plain profile URL without "_u/". A failure of the first
                    // startActivity also falls through to that URL.
                    myContext.getPackageManager().getPackageInfo("com.instagram.android", 0);

                    Intent intent = new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "http://instagram.com/_u/" + csInstagram ) );
                    myContext.startActivity(intent);

                } catch (Exception e) {

                    Intent intent = new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "http://instagram.com/" + csInstagram ) );
                    myContext.startActivity(intent);
                }
            }
        });
    }
}
