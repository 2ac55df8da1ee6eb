/*
 * Keeps the app's user session, membership, language, organization-discount and default-city
 * values in one private SharedPreferences file named by PREF_NAME. Four generic update/get pairs
 * do all file access, one pair per value type. Every named getter and setter is a one-line wrapper
 * that passes a fixed key constant and a default to them. Writes commit synchronously, so a getter
 * called right afterwards on any instance sees the new value. The city helpers spread one City
 * over six string keys, and resetPreferences rewrites a chosen subset of keys to their defaults.
 */
package com.garrilio.logta.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garrilio.logta.classes.City;

public class MyPreferences {


    /**
     * Every instance opens the file by this name, so changing it leaves all previously saved
     * values unreachable.
     */
    private static final String PREF_NAME = "app.pref";
    private static final String TAG = "MyPreferences";

    /**
     * Held for the object's lifetime and used on every read and write to open the preferences
     * file; the constructor does not check it, so a null context fails on the first access.
     */
    private Context myContext = null;



    /**
     * The string values, not the field names, are the keys written to disk, and several differ
     * from their field names (Expired is stored as "isExpired", RatePopupDate as "ratePopupShow");
     * renaming a value orphans data already saved under the old key.
     */
    private static final String phoneNumber = "PhoneNumber";
    private static final String membershipTypeId = "MembershipTypeId";
    private static final String membershipTypeName = "MembershipTypeName";
    private static final String membershipStatusId = "MembershipStatusId";
    private static final String membershipExpiryDate = "MembershipExpiryDate";
    private static final String token = "Token";
    private static final String sessionId = "SessionID";
    private static final String firstName = "FirstName";
    private static final String lastName = "LastName";
    private static final String email = "Email";
    private static final String FeedFilter = "FeedFilter";
    private static final String DeviceToken = "DeviceToken";
    private static final String Expired = "isExpired";
    private static final String isTestUser = "isTestUser";
    private static final String isCompanyUser = "isCompanyUser";
    /**
     * isRatePopupShow and RatePopupDate are separate keys, one boolean and one long, even though
     * the stored key text of RatePopupDate reads like a flag name.
     */
    private static final String isRatePopupShow = "isRatePopupShow";
    private static final String RatePopupDate = "ratePopupShow";

    private static final String LastReminderTime = "lastReminderTime";
    private static final String WhatsappNumber = "WhatsAppNumber";



    /**
     * Latitude and longitude are kept as strings, not numbers, and parsed back in getDefaultCity.
     */
    private static final String CityId = "csId";
    private static final String CityName = "csName";
    private static final String CityImage = "csImage";
    private static final String CityLatitute = "nLatitude";
    private static final String CityLongitude = "nLongitude";
    private static final String CityBannerText = "csBannerText";

    private static final String appLanguage = "appLanguage";
    private static final String choiceLang = "choiceLanguage";

    private static final String membershipLang = "membershipLanguage";

    private static final String WELLCOME_MESSAGE_ENGLISH = "wellcomeMessageEnglish";
    private static final String WELLCOME_MESSAGE_ARABIC = "wellcomeMessageArabic";

    private static final String companyURL = "companyURL";
    private static final String redeemCount = "redeemCount";
    private static final String OrgOfferType = "orgOfferType";
    private static final String OrgDiscount = "orgDiscount";
    private static final String OrgDiscountExpire = "orgDiscountExpire";
    private static final String SHOW_COMPANY_BANNER = "show_company_banner";

    public MyPreferences(Context context){
        myContext = context;
    }


    //*********************************General Methods ************************//
    public void updatePrefString(String keyName, String keyValue){

        // The platform returns the same SharedPreferences instance for the same name, so repeating
        // this lookup on each call is cheap; MODE_PRIVATE keeps the file readable by this app
        // only.
        SharedPreferences appPrefs = myContext.getSharedPreferences(PREF_NAME, myContext.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = appPrefs.edit();

        // Under the SharedPreferences editor contract a null value removes the key, so a later
        // getPrefString returns the caller's default rather than null.
        prefsPrivateEditor.putString(keyName, keyValue);
        // commit writes to disk on the calling thread before returning; its boolean result is
        // discarded.
        prefsPrivateEditor.commit();
    }

    public void updatePrefBoolean(String keyName, boolean keyValue){

        SharedPreferences appPrefs = myContext.getSharedPreferences(PREF_NAME, myContext.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = appPrefs.edit();

        prefsPrivateEditor.putBoolean(keyName, keyValue);
        prefsPrivateEditor.commit();

    }

    public void updatePrefInt(String keyName, int keyValue){

        SharedPreferences appPrefs = myContext.getSharedPreferences(PREF_NAME, myContext.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = appPrefs.edit();

        prefsPrivateEditor.putInt(keyName, keyValue);
        prefsPrivateEditor.commit();
    }

    public void updatePrefLong(String keyName, long keyValue){

        SharedPreferences appPrefs = myContext.getSharedPreferences(PREF_NAME, myContext.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = appPrefs.edit();

        prefsPrivateEditor.putLong(keyName, keyValue);
        prefsPrivateEditor.commit();
    }

    public String getPrefString(String keyName, String defaultValue){

        SharedPreferences prefs = myContext.getSharedPreferences(PREF_NAME, myContext.MODE_PRIVATE);
        // The default is returned only when the key is absent; a key stored under another type,
        // for example through updatePrefInt, makes the platform throw ClassCastException instead.
        String strValue = prefs.getString(keyName, defaultValue);
        return strValue;
    }

    public boolean getPrefBoolean(String keyName, boolean defaultValue){

        SharedPreferences prefs = myContext.getSharedPreferences(PREF_NAME, myContext.MODE_PRIVATE);
        boolean bValue = prefs.getBoolean(keyName, defaultValue);
        return bValue;
    }

    public int getPrefInt(String keyName, int defaultValue){

        SharedPreferences prefs = myContext.getSharedPreferences(PREF_NAME, myContext.MODE_PRIVATE);
        int iValue = prefs.getInt(keyName, defaultValue);
        return iValue;

    }

    public long getPrefLong(String keyName, long defaultValue){

        SharedPreferences prefs = myContext.getSharedPreferences(PREF_NAME, myContext.MODE_PRIVATE);
        long iValue = prefs.getLong(keyName, defaultValue);
        return iValue;

    }

    //*********************************Preferences Variables Methods ************************//
    public boolean getIsTestUser() {

        boolean bValue = getPrefBoolean(isTestUser, false);
        return bValue;
    }

    public void setIsTestUser(boolean newValue) {
        updatePrefBoolean(isTestUser, newValue);
    }


    public String getPhoneNumber() {

        return getPrefString(phoneNumber, "");
    }
    public void setPhoneNumber(String newValue) {
        updatePrefString(phoneNumber, newValue);
    }

    public String getMembershipTypeId() {

        return getPrefString(membershipTypeId, "");
    }
    public void setMembershipTypeId(String newValue) {
        updatePrefString(membershipTypeId, newValue);
    }

    public String getMembershipTypeName() {

        return getPrefString(membershipTypeName, "");
    }
    public void setMembershipTypeName(String newValue) {
        updatePrefString(membershipTypeName, newValue);
    }

    public String getMembershipStatusId() {

        return getPrefString(membershipStatusId, "");
    }
    public void setMembershipStatusId(String newValue) {
        updatePrefString(membershipStatusId, newValue);
    }

    public long getMembershipExpiryDate(){
        // Long values such as this default to 0 when never stored, so callers cannot tell "never
        // saved" from a saved 0.
        return getPrefLong(membershipExpiryDate, 0);
    }
    public void setMembershipExpiryDate(long newValue) {
        updatePrefLong(membershipExpiryDate, newValue);
    }

    public String getToken() {

        return getPrefString(token, "");
    }
    public void setToken(String newValue) {
        updatePrefString(token, newValue);
    }

    public String getSessionId() {

        return getPrefString(sessionId, "");
    }
    public void setSessionId(String newValue) {
        updatePrefString(sessionId, newValue);
    }

    public String getFirstName() {

        return getPrefString(firstName, "");
    }
    public void setFirstName(String newValue) {
        updatePrefString(firstName, newValue);
    }

    public String getLastName() {

        return getPrefString(lastName, "");
    }
    public void setLastName(String newValue) {
        updatePrefString(lastName, newValue);
    }


    public String getEmail() {

        return getPrefString(email, "");
    }
    public void setEmail(String newValue) {
        updatePrefString(email, newValue);
    }


    public String getDeviceToken() {

        return getPrefString(DeviceToken, "");
    }


    public void setDeviceToken(String newValue) {

        updatePrefString(DeviceToken, newValue);
    }

     public boolean getIsFeedFilterSaved() {

        return getPrefBoolean(FeedFilter, false);
    }
    public void setIsFeedFilterSaved(boolean newValue) {
        updatePrefBoolean(FeedFilter, newValue);
    }

    public boolean getIsExpired() {

        return getPrefBoolean(Expired, false);
    }
    public void setIsExpired(boolean newValue) {
        updatePrefBoolean(Expired, newValue);
    }


    public boolean getIsRatePopupShow() {

        return getPrefBoolean(isRatePopupShow, false);
    }
    public void setIsRatePopupShow(boolean newValue) {
        updatePrefBoolean(isRatePopupShow, newValue);
    }


    public boolean getIsCompanyUser() {

        return getPrefBoolean(isCompanyUser, false);
    }
    public void setIsCompanyUser(boolean newValue) {
        updatePrefBoolean(isCompanyUser, newValue);
    }

    public long getLastReminderTime() {

        return getPrefLong(LastReminderTime, 0);
    }
    public void setLastReminderTime(long newValue) {
        updatePrefLong(LastReminderTime, newValue);
    }

    public String getWhatsappNumber() {

        return getPrefString(WhatsappNumber, "");
    }
    public void setWhatsappNumber(String newValue) {
        updatePrefString(WhatsappNumber, newValue);
    }




    //application Language
    public String getAppLanguage(){
        // Defaults to "ar", so a fresh install reports Arabic until setAppLanguage is called.
        return getPrefString(appLanguage, "ar");
    }
    public void setAppLanguage(String newValue){
        updatePrefString(appLanguage, newValue);
    }
    public boolean isAppLanguageEnglish(){
        boolean isLangEn= false;
        String appLang=getAppLanguage();
        // Case-insensitive exact match: "en" and "EN" give true, while "en-US", "" or the default
        // "ar" give false.
        if(appLang.equalsIgnoreCase("en")){
            isLangEn= true;
        }
        return  isLangEn;
    }


    public String getMembershipLang(){
        // Unlike choiceLang and appLanguage this defaults to an empty string, though
        // resetPreferences writes "ar" into it.
        return getPrefString(membershipLang, "");
    }
    public void setMembershipLang(String newValue){
        updatePrefString(membershipLang, newValue);
    }


    public String getChoiceLang(){
        return getPrefString(choiceLang, "ar");
    }
    public void setChoiceLang(String newValue){
        updatePrefString(choiceLang, newValue);
    }


    public String getCompanyURL() {
        return getPrefString(companyURL, "");
    }
    public void setCompanyURL(String newValue) {
        updatePrefString(companyURL, newValue);
    }
    public String getOrgOfferType() {
        return getPrefString(OrgOfferType, "");
    }
    public void setOrgOfferType(String newValue) {
        updatePrefString(OrgOfferType, newValue);
    }
    public int getOrgDiscount() {
        return getPrefInt(OrgDiscount, 0);
    }
    public void setOrgDiscount(int newValue) {
        updatePrefInt(OrgDiscount, newValue);
    }
    public long getOrgDiscountExpire() {
        return getPrefLong(OrgDiscountExpire, 0);
    }
    public void setOrgDiscountExpire(long newValue) {
        updatePrefLong(OrgDiscountExpire, newValue);
    }

    public int getRedeemCount() {
        return getPrefInt(redeemCount, 0);
    }
    public void setRedeemCount(int newValue) {
        updatePrefInt(redeemCount, newValue);
    }
    public String getWelcomeMessageEn() {

        return getPrefString(WELLCOME_MESSAGE_ENGLISH, "");
    }
    public void setWelcomeMessageEn(String newValue) {
        updatePrefString(WELLCOME_MESSAGE_ENGLISH, newValue);
    }

    public String getWelcomeMessageAr() {

        return getPrefString(WELLCOME_MESSAGE_ARABIC, "");
    }
    public void setWelcomeMessageAr(String newValue) {
        updatePrefString(WELLCOME_MESSAGE_ARABIC, newValue);
    }

    public String getWelcomeMessage() {
        String msg="";
        // Any language value other than "en", in any letter case, selects the Arabic message;
        // either branch yields "" if that message was never stored.
        if(isAppLanguageEnglish()){
            msg=getWelcomeMessageEn();
        }
        else{
            msg=getWelcomeMessageAr();
        }
        return msg;
    }

    public boolean getShowCompanyBanner() {
        return getPrefBoolean(SHOW_COMPANY_BANNER, false);
    }
    public void setShowCompanyBanner(boolean newValue) {
        updatePrefBoolean(SHOW_COMPANY_BANNER, newValue);
    }


    public long getRatePopupDate(){
        return getPrefLong(RatePopupDate, 0);
    }
    public void setRatePopupDate(long newValue) {
        updatePrefLong(RatePopupDate, newValue);
    }


    /**
     * Always returns a new City rather than null; with nothing saved it has empty id, name, image
     * and banner text and coordinates 0.0, 0.0.
     */
    public City getDefaultCity(){
        City cityObj= new City();

        cityObj.csId=getPrefString(CityId, "");
        cityObj.csName=getPrefString(CityName, "");
        cityObj.csImageURL=getPrefString(CityImage, "");
        cityObj.csBannerText=getPrefString(CityBannerText, "");
        // Parses what setDefaultCity wrote with String.valueOf, so 24.7135 round-trips as
        // "24.7135" and back to 24.7135; a stored value that is not a number makes parseDouble
        // throw NumberFormatException.
        cityObj.latitude=Double.parseDouble(getPrefString(CityLatitute, "0"));
        cityObj.longitude=Double.parseDouble(getPrefString(CityLongitude, "0"));


        return cityObj;
    }

    /**
     * Each field is committed separately, six writes in a row; cityObj must be non-null because
     * its fields are read directly.
     */
    public void setDefaultCity(City cityObj){

        updatePrefString(CityId, cityObj.csId);
        updatePrefString(CityName, cityObj.csName);
        updatePrefString(CityImage, cityObj.csImageURL);
        updatePrefString(CityBannerText, cityObj.csBannerText);
        updatePrefString(CityLatitute, String.valueOf(cityObj.latitude));
        updatePrefString(CityLongitude, String.valueOf(cityObj.longitude));

    }

    public void resetDefaultCity(){

        // The coordinates are reset to "0" rather than "" because getDefaultCity parses them, and
        // parseDouble throws on an empty string.
        updatePrefString(CityId, "");
        updatePrefString(CityName, "");
        updatePrefString(CityImage, "");
        updatePrefString(CityBannerText, "");
        updatePrefString(CityLatitute, "0");
        updatePrefString(CityLongitude, "0");

    }


    /**
     * Writes default values instead of removing keys, with one commit per key. Keys it does not
     * touch, such as the device token, session ID, app language, test-user flag, WhatsApp number,
     * redeem count, membership expiry, last reminder time and org offer type, keep their stored
     * values.
     */
    public void resetPreferences(){
        Log.d(TAG, "resetPreferences: ");
        setPhoneNumber("");
        setMembershipTypeId("");
        setMembershipTypeName("");
        setMembershipStatusId("");
        setToken("");
        setFirstName("");
        setLastName("");
        setEmail("");
        setIsFeedFilterSaved(false);
        setIsExpired(false);
        setIsRatePopupShow(false);
        // Both language choices become "ar", which matches getChoiceLang's default but not the
        // empty default of getMembershipLang.
        setChoiceLang("ar");
        setMembershipLang("ar");

        resetDefaultCity();
        setRatePopupDate(0);
        setWelcomeMessageAr("");
        setWelcomeMessageEn("");
        setShowCompanyBanner(false);

        setIsCompanyUser(false);
        setCompanyURL("");

        setOrgDiscount(0);
        setOrgDiscountExpire(0);
    }


}
