/*
 * Gson-mapped sync payload. It holds an id, an app address and version data, and point values for
 * banners, views, shares and ratings. It also holds five banner, full-ad and view-ad slots with
 * ids for the banners and full ads, an offer value and address, a numeric note with a message, and
 * a net balance. Every field except note is a string and is null when its key is absent, while
 * note is a primitive int and reads 0 then. Several keys differ from their field names, so the
 * annotations decide the JSON mapping; the accessors plainly read and write the fields.
 */
package com.example.earnapp.model;

import com.google.gson.annotations.SerializedName;

public class SyncModel {

    @SerializedName("id")
    private String id;

    /**
     * The Appurl key lands in updatedUrl, so the getter to use is getUpdatedUrl.
     */
    @SerializedName("Appurl")
    private String updatedUrl;

    /**
     * The four point values are strings, so they need parsing before use as numbers, and a missing
     * key gives null rather than zero.
     */
    @SerializedName("Bannerpoint")
    private String Bannerpoint;
    @SerializedName("Viewpoint")
    private String Viewpoint;
    @SerializedName("Sharepoint")
    private String Sharepoint;
    @SerializedName("Ratingpoint")
    private String Ratingpoint;
    /**
     * Appversion and Appversioncode are both strings; compared as strings, "10" sorts before "9",
     * so parse them before comparing.
     */
    @SerializedName("Appversion")
    private String Appversion;
    @SerializedName("Appversioncode")
    private String AppversionCode;


    /**
     * Keys viewad1 to viewad5 fill adview1 to adview5, the same mapping as in AddPointModel.
     */
    @SerializedName("viewad1")
private String adview1;
    @SerializedName("viewad2")
    private String adview2;
    @SerializedName("viewad3")
    private String adview3;
    @SerializedName("viewad4")
    private String adview4;
    @SerializedName("viewad5")
    private String adview5;




    /**
     * Banner values map one to one, with key bannerN filling BannerN.
     */
    @SerializedName("banner1")
    private String Banner1;

    @SerializedName("banner2")
    private String Banner2;

    @SerializedName("banner3")
    private String Banner3;

    @SerializedName("banner4")
    private String Banner4;

    @SerializedName("banner5")
    private String Banner5;

    /**
     * Each bannerNID pairs with bannerN by the shared digit; the model does not tie them together,
     * so callers must pick the matching pair.
     */
    @SerializedName("banner1ID")
    private String Banner1ID;

    @SerializedName("banner2ID")
    private String Banner2ID;

    @SerializedName("banner3ID")
    private String Banner3ID;

    @SerializedName("banner4ID")
    private String Banner4ID;

    @SerializedName("banner5ID")
    private String Banner5ID;

    /**
     * Keys fulladdN fill AddN, as in AddPointModel.
     */
    @SerializedName("fulladd1")
    private String Add1;

    @SerializedName("fulladd2")
    private String Add2;

    @SerializedName("fulladd3")
    private String Add3;

    @SerializedName("fulladd4")
    private String Add4;

    @SerializedName("fulladd5")
    private String Add5;

    /**
     * The same pairing holds for full ads: fulladdNID belongs with fulladdN.
     */
    @SerializedName("fulladd1ID")
    private String Add1ID;

    @SerializedName("fulladd2ID")
    private String Add2ID;

    @SerializedName("fulladd3ID")
    private String Add3ID;

    @SerializedName("fulladd4ID")
    private String Add4ID;

    @SerializedName("fulladd5ID")
    private String Add5ID;

    /**
     * The serialized key here differs in wording from the field name, so a search for the JSON key
     * will not find the getter by name.
     */
    @SerializedName("flipcart")
    private String onetimeoffer;

    /**
     * The offer address is kept as a raw string, and nothing here checks it.
     */
    @SerializedName("offerurl")
    private String offerurl;

    /**
     * The only non-string field; a missing key leaves it 0, which callers cannot tell apart from
     * an explicit 0.
     */
    @SerializedName("note")
    private int note;

    /**
     * The net balance is a string, as in AddPointModel, so both payloads deliver it in the same
     * form.
     */
    @SerializedName("netbalance")
    private String netbalance;

    /**
     * Message text that travels with note; the two are separate fields, and no link between them
     * is enforced here.
     */
    @SerializedName("notemessage")
    private String notemessage;


    /**
     * The accessors below only read and write the fields; none of them validates, trims or
     * converts a value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBannerpoint() {
        return Bannerpoint;
    }

    public void setBannerpoint(String bannerpoint) {
        Bannerpoint = bannerpoint;
    }

    public String getViewpoint() {
        return Viewpoint;
    }

    public void setViewpoint(String viewpoint) {
        Viewpoint = viewpoint;
    }

    public String getSharepoint() {
        return Sharepoint;
    }

    public void setSharepoint(String sharepoint) {
        Sharepoint = sharepoint;
    }

    public String getRatingpoint() {
        return Ratingpoint;
    }

    public void setRatingpoint(String ratingpoint) {
        Ratingpoint = ratingpoint;
    }

    public String getAppversion() {
        return Appversion;
    }

    public void setAppversion(String appversion) {
        Appversion = appversion;
    }




    public String getAppversionCode() {
        return AppversionCode;
    }

    public void setAppversionCode(String appversionCode) {
        AppversionCode = appversionCode;
    }




    public String getBanner1() {
        return Banner1;
    }

    public void setBanner1(String banner1) {
        Banner1 = banner1;
    }

    public String getBanner2() {
        return Banner2;
    }

    public void setBanner2(String banner2) {
        Banner2 = banner2;
    }

    public String getBanner3() {
        return Banner3;
    }

    public void setBanner3(String banner3) {
        Banner3 = banner3;
    }

    public String getBanner4() {
        return Banner4;
    }

    public void setBanner4(String banner4) {
        Banner4 = banner4;
    }

    public String getBanner5() {
        return Banner5;
    }

    public void setBanner5(String banner5) {
        Banner5 = banner5;
    }

    public String getAdd1() {
        return Add1;
    }

    public void setAdd1(String add1) {
        Add1 = add1;
    }

    public String getAdd2() {
        return Add2;
    }

    public void setAdd2(String add2) {
        Add2 = add2;
    }

    public String getAdd3() {
        return Add3;
    }

    public void setAdd3(String add3) {
        Add3 = add3;
    }

    public String getAdd4() {
        return Add4;
    }

    public void setAdd4(String add4) {
        Add4 = add4;
    }

    public String getAdd5() {
        return Add5;
    }

    public void setAdd5(String add5) {
        Add5 = add5;
    }

    /**
     * Returns the value read from the Appurl key.
     */
    public String getUpdatedUrl() {
        return updatedUrl;
    }

    public void setUpdatedUrl(String updatedUrl) {
        this.updatedUrl = updatedUrl;
    }

    public String getBanner1ID() {
        return Banner1ID;
    }

    public void setBanner1ID(String banner1ID) {
        Banner1ID = banner1ID;
    }

    public String getBanner2ID() {
        return Banner2ID;
    }

    public void setBanner2ID(String banner2ID) {
        Banner2ID = banner2ID;
    }

    public String getBanner3ID() {
        return Banner3ID;
    }

    public void setBanner3ID(String banner3ID) {
        Banner3ID = banner3ID;
    }

    public String getBanner4ID() {
        return Banner4ID;
    }

    public void setBanner4ID(String banner4ID) {
        Banner4ID = banner4ID;
    }

    public String getBanner5ID() {
        return Banner5ID;
    }

    public void setBanner5ID(String banner5ID) {
        Banner5ID = banner5ID;
    }

    public String getAdd1ID() {
        return Add1ID;
    }

    public void setAdd1ID(String add1ID) {
        Add1ID = add1ID;
    }

    public String getAdd2ID() {
        return Add2ID;
    }

    public void setAdd2ID(String add2ID) {
        Add2ID = add2ID;
    }

    public String getAdd3ID() {
        return Add3ID;
    }

    public void setAdd3ID(String add3ID) {
        Add3ID = add3ID;
    }

    public String getAdd4ID() {
        return Add4ID;
    }

    public void setAdd4ID(String add4ID) {
        Add4ID = add4ID;
    }

    public String getAdd5ID() {
        return Add5ID;
    }

    public void setAdd5ID(String add5ID) {
        Add5ID = add5ID;
    }

    public String getNetbalance() {
        return netbalance;
    }

    public void setNetbalance(String netbalance) {
        this.netbalance = netbalance;
    }

    /**
     * Returns the value parsed from the key annotated on onetimeoffer.
     */
    public String getOnetimeoffer() {
        return onetimeoffer;
    }

    public void setOnetimeoffer(String onetimeoffer) {
        this.onetimeoffer = onetimeoffer;
    }

    public String getOfferurl() {
        return offerurl;
    }

    public void setOfferurl(String offerurl) {
        this.offerurl = offerurl;
    }

    /**
     * Yields 0 both when the server sent 0 and when it sent no note key at all.
     */
    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getNotemessage() {
        return notemessage;
    }

    public void setNotemessage(String notemessage) {
        this.notemessage = notemessage;
    }

    public String getAdview1() {
        return adview1;
    }

    public void setAdview1(String adview1) {
        this.adview1 = adview1;
    }

    public String getAdview2() {
        return adview2;
    }

    public void setAdview2(String adview2) {
        this.adview2 = adview2;
    }

    public String getAdview3() {
        return adview3;
    }

    public void setAdview3(String adview3) {
        this.adview3 = adview3;
    }

    public String getAdview4() {
        return adview4;
    }

    public void setAdview4(String adview4) {
        this.adview4 = adview4;
    }

    public String getAdview5() {
        return adview5;
    }

    public void setAdview5(String adview5) {
        this.adview5 = adview5;
    }
}
