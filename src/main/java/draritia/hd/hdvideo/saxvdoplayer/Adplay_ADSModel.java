/*
 * Holds a flat set of String and Boolean settings, each with a public getter and setter that only
 * read or write one field, with no checks, conversion or side effects. Many entries form families
 * that share a stem across the field groups, such as splashmode, splashflag and fb_splash_inter,
 * or cardclickmode, cardclickflag and fb_cardclickinter. A change in one group therefore usually
 * has a matching entry in the others. Callers fill an instance through the setters or the public
 * fields and read the values back later; until something assigns a field, it is null.
 */
package draritia.hd.hdvideo.saxvdoplayer;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null, and code
 * that reads a value must handle null until a setter has run.
 */
public class Adplay_ADSModel {

    /**
     * These fields, like all fields in the class, are public, so code can assign them directly and
     * skip the setters; because each setter only assigns, both paths leave the same state.
     * check_ad is in this group, but its accessors use the Check_ prefix, while the other mode
     * accessors are all lower case after get or set.
     */
    public String splashmode, taptostartmode, starttwoshowingmode, taptostarttwomode, playvideoclickmode,
            videoshowingmode, videoclickmode, cardclickmode, detailshowingmode, getcalldetailbtnmode,
            moredetailshowingmode, getappclickmode, check_ad, nativeadmode, banneradmode,
            foldershowingmode, folderclickmode;

    /**
     * Accessors for this group use two naming styles: getmoreapps and getprivacypolicy are lower
     * case after get, while the admob and startappid accessors capitalise the first letter, as in
     * getAdmob_interid.
     */
    public String moreapps, privacypolicy, admob_appid, admob_bannerid, admob_interid, admob_nativeid,
            startappid;

    /**
     * Most entries here share a stem with one mode field and one flag field above, for example
     * fb_detailshowinginter with detailshowingmode and detailshowingflag, or fb_nativead with
     * nativeadmode and nativeadflag. The three banner entries and fb_inappnativead have no such
     * partners.
     */
    public String fb_inappnativead, fb_taptostarttwointer, fb_cardclickinter, fb_videoclickinter, fb_videoshowinginter,
            fb_foldershowinginter, fb_folderclickinter, fb_playvideoclickinter, fb_starttwoshowinginter,
            fb_taptostartinter, fb_splash_inter, fb_inappbanner, fb_exitbanner, fb_startonetwobanner,
            fb_getappclickinter, fb_moredetailshowinginter, fb_getcalldetailbtninter, fb_detailshowinginter,
            fb_nativead;

    /**
     * These are boxed Boolean, not primitive boolean, so each flag has three states: null until
     * set, TRUE or FALSE. Unboxing a null one, as in if (model.getCheck_splashflag()) or assigning
     * it to a boolean, throws NullPointerException. Comparing two of them with == tests object
     * identity, not value, while equals or unboxing compares the value.
     */
    public Boolean check_localad ,splashflag, playvideoclickflag, taptostartflag, starttwoshowingflag,
            taptostarttwoflag, videoshowingflag, videoclickflag, nativeadflag, banneradflag,
            detailshowingflag, getcalldetailbtnflag, moredetailshowingflag, getappclickflag,
            foldershowingflag, folderclickflag, cardclickflag;


    /**
     * Returns the stored reference unchanged, so the result is null until setCheck_localad has
     * been called with a non-null value.
     */
    public Boolean getCheck_localad() {
        return check_localad;
    }

    /**
     * Accepts null, and passing null puts the flag back into the unset state that unboxing callers
     * cannot handle.
     */
    public void setCheck_localad(Boolean check_localad) {
        this.check_localad = check_localad;
    }

    /**
     * check_ad is a String, unlike the Boolean check_localad above, so callers test the two in
     * different ways: string comparison for one, unboxing or equals for the other.
     */
    public String getCheck_ad() {
        return check_ad;
    }

    public void setCheck_ad(String check_ad) {
        this.check_ad = check_ad;
    }

    /**
     * Like every getter in the class, it only returns the field: there is no default substitution,
     * trimming or lookup, so an empty string stored earlier comes back as an empty string.
     */
    public String gettaptostartmode() {
        return taptostartmode;
    }

    public void settaptostartmode(String taptostartmode) {
        this.taptostartmode = taptostartmode;
    }

    public String getsplashmode() {
        return splashmode;
    }

    public void setsplashmode(String splashmode) {
        this.splashmode = splashmode;
    }

    public String getstarttwoshowingmode() {
        return starttwoshowingmode;
    }

    public void setstarttwoshowingmode(String starttwoshowingmode) {
        this.starttwoshowingmode = starttwoshowingmode;
    }

    public String gettaptostarttwomode() {
        return taptostarttwomode;
    }

    public void settaptostarttwomode(String taptostarttwomode) {
        this.taptostarttwomode = taptostarttwomode;
    }

    public String getplayvideoclickmode() {
        return playvideoclickmode;
    }

    public void setplayvideoclickmode(String playvideoclickmode) {
        this.playvideoclickmode = playvideoclickmode;
    }

    public String getfoldershowingmode() {
        return foldershowingmode;
    }

    public void setfoldershowingmode(String foldershowingmode) {
        this.foldershowingmode = foldershowingmode;
    }


    public String getfolderclickmode() {
        return folderclickmode;
    }

    public void setfolderclickmode(String folderclickmode) {
        this.folderclickmode = folderclickmode;
    }


    public String getvideoshowingmode() {
        return videoshowingmode;
    }

    public void setvideoshowingmode(String videoshowingmode) {
        this.videoshowingmode = videoshowingmode;
    }

    public String getvideoclickmode() {
        return videoclickmode;
    }

    public void setvideoclickmode(String videoclickmode) {
        this.videoclickmode = videoclickmode;
    }

    public String getcardclickmode() {
        return cardclickmode;
    }

    public void setcardclickmode(String cardclickmode) {
        this.cardclickmode = cardclickmode;
    }

    public String getdetailshowingmode() {
        return detailshowingmode;
    }

    public void setdetailshowingmode(String detailshowingmode) {
        this.detailshowingmode = detailshowingmode;
    }

    /**
     * The doubled get comes from the field name, which itself starts with get; getgetappclickmode
     * further down follows the same pattern.
     */
    public String getgetcalldetailbtnmode() {
        return getcalldetailbtnmode;
    }

    public void setgetcalldetailbtnmode(String getcalldetailbtnmode) {
        this.getcalldetailbtnmode = getcalldetailbtnmode;
    }

    public String getmoredetailshowingmode() {
        return moredetailshowingmode;
    }

    public void setmoredetailshowingmode(String moredetailshowingmode) {
        this.moredetailshowingmode = moredetailshowingmode;
    }

    public String getgetappclickmode() {
        return getappclickmode;
    }

    public void setgetappclickmode(String getappclickmode) {
        this.getappclickmode = getappclickmode;
    }

    public String getnativeadmode() {
        return nativeadmode;
    }

    public void setnativeadmode(String nativeadmode) {
        this.nativeadmode = nativeadmode;
    }

    public String getbanneradmode() {
        return banneradmode;
    }

    public void setbanneradmode(String banneradmode) {
        this.banneradmode = banneradmode;
    }

    /**
     * Flag getters add a Check_ prefix that the field names lack, so getCheck_splashflag reads
     * splashflag. JavaBeans-style introspection derives the property name check_splashflag from
     * this getter, not splashflag, so code that pairs accessors with fields by name will not match
     * them.
     */
    public Boolean getCheck_splashflag() {
        return splashflag;
    }

    /**
     * Setting a flag leaves the matching mode and fb_ entries untouched; keeping a family
     * consistent is up to the caller.
     */
    public void setCheck_splashflag(Boolean splashflag) {
        this.splashflag = splashflag;
    }

    public Boolean getCheck_taptostartflag() {
        return taptostartflag;
    }

    public void setCheck_taptostartflag(Boolean taptostartflag) {
        this.taptostartflag = taptostartflag;
    }

    public Boolean getCheck_starttwoshowingflag() {
        return starttwoshowingflag;
    }

    public void setCheck_starttwoshowingflag(Boolean starttwoshowingflag) {
        this.starttwoshowingflag = starttwoshowingflag;
    }

    public Boolean getCheck_taptostarttwoflag() {
        return taptostarttwoflag;
    }

    public void setCheck_taptostarttwoflag(Boolean taptostarttwoflag) {
        this.taptostarttwoflag = taptostarttwoflag;
    }

    public Boolean getCheck_playvideoclickflag() {
        return playvideoclickflag;
    }

    public void setCheck_playvideoclickflag(Boolean playvideoclickflag) {
        this.playvideoclickflag = playvideoclickflag;
    }

    public Boolean getCheck_foldershowingflag() {
        return foldershowingflag;
    }

    public void setCheck_foldershowingflag(Boolean foldershowingflag) {
        this.foldershowingflag = foldershowingflag;
    }

    public Boolean getCheck_folderclickflag() {
        return folderclickflag;
    }

    public void setCheck_folderclickflag(Boolean folderclickflag) {
        this.folderclickflag = folderclickflag;
    }


    /**
     * Same unboxing rule as every flag: a caller that tests videoshowingflag before any setter has
     * run gets null, not false.
     */
    public Boolean getCheck_videoshowingflag() {
        return videoshowingflag;
    }

    public void setCheck_videoshowingflag(Boolean videoshowingflag) {
        this.videoshowingflag = videoshowingflag;
    }

    public Boolean getCheck_videoclickflag() {
        return videoclickflag;
    }

    public void setCheck_videoclickflag(Boolean videoclickflag) {
        this.videoclickflag = videoclickflag;
    }

    public Boolean getCheck_cardclickflag() {
        return cardclickflag;
    }

    public void setCheck_cardclickflag(Boolean cardclickflag) {
        this.cardclickflag = cardclickflag;
    }

    public Boolean getCheck_detailshowingflag() {
        return detailshowingflag;
    }

    public void setCheck_detailshowingflag(Boolean detailshowingflag) {
        this.detailshowingflag = detailshowingflag;
    }

    public Boolean getCheck_getcalldetailbtnflag() {
        return getcalldetailbtnflag;
    }

    public void setCheck_getcalldetailbtnflag(Boolean getcalldetailbtnflag) {
        this.getcalldetailbtnflag = getcalldetailbtnflag;
    }

    public Boolean getCheck_moredetailshowingflag() {
        return moredetailshowingflag;
    }

    public void setCheck_moredetailshowingflag(Boolean moredetailshowingflag) {
        this.moredetailshowingflag = moredetailshowingflag;
    }

    public Boolean getCheck_getappclickflag() {
        return getappclickflag;
    }

    public void setCheck_getappclickflag(Boolean getappclickflag) {
        this.getappclickflag = getappclickflag;
    }


    /**
     * nativeadflag and banneradflag follow the same three-state rule as the flags above and are
     * independent of nativeadmode and banneradmode.
     */
    public Boolean getCheck_nativeadflag() {
        return nativeadflag;
    }

    public void setCheck_nativeadflag(Boolean nativeadflag) {
        this.nativeadflag = nativeadflag;
    }

    public Boolean getCheck_banneradflag() {
        return banneradflag;
    }

    public void setCheck_banneradflag(Boolean banneradflag) {
        this.banneradflag = banneradflag;
    }


    /**
     * Stores exactly what it is given; no format or emptiness check happens here, so a malformed
     * id reaches any code that reads it unchanged.
     */
    public String getAdmob_interid() {
        return admob_interid;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }


    public String getAdmob_bannerid() {
        return admob_bannerid;
    }

    public void setAdmob_bannerid(String admob_bannerid) {
        this.admob_bannerid = admob_bannerid;
    }

    public String getAdmob_nativeid() {
        return admob_nativeid;
    }

    public void setAdmob_nativeid(String admob_nativeid) {
        this.admob_nativeid = admob_nativeid;
    }

    /**
     * This banner entry has no mode or flag partner with the same stem, so it is set and read on
     * its own.
     */
    public String getFb_startonetwobanner() {
        return fb_startonetwobanner;
    }

    public void setFb_startonetwobanner(String fb_startonetwobanner) {
        this.fb_startonetwobanner = fb_startonetwobanner;
    }

    public String getFb_inappbanner() {
        return fb_inappbanner;
    }

    public void setFb_inappbanner(String fb_inappbanner) {
        this.fb_inappbanner = fb_inappbanner;
    }

    public String getFb_exitbanner() {
        return fb_exitbanner;
    }

    public void setFb_exitbanner(String fb_exitbanner) {
        this.fb_exitbanner = fb_exitbanner;
    }

    /**
     * The underscore before inter in fb_splash_inter differs from the other fb_ inter entries, so
     * name-based lookups must use it as written.
     */
    public String getFb_splash_inter() {
        return fb_splash_inter;
    }

    public void setFb_splash_inter(String fb_splash_inter) {
        this.fb_splash_inter = fb_splash_inter;
    }

    /**
     * startappid has no fb_, mode or flag counterpart and is kept beside the admob ids only
     * through the field list above.
     */
    public String getStartappid() {
        return startappid;
    }

    public void setStartappid(String startappid) {
        this.startappid = startappid;
    }

    /**
     * fb_nativead and fb_inappnativead are separate fields; setting one never changes the other.
     */
    public String getFb_nativead() {
        return fb_nativead;
    }

    public void setFb_nativead(String fb_nativead) {
        this.fb_nativead = fb_nativead;
    }

    public String getFb_inappnativead() {
        return fb_inappnativead;
    }

    public void setFb_inappnativead(String fb_inappnativead) {
        this.fb_inappnativead = fb_inappnativead;
    }

    /**
     * Each fb_ getter returns only its own field, so a null here stays null even when
     * taptostartmode or taptostartflag has been set.
     */
    public String getFb_taptostartinter() {
        return fb_taptostartinter;
    }

    public void setFb_taptostartinter(String fb_taptostartinter) {
        this.fb_taptostartinter = fb_taptostartinter;
    }

    public String getFb_starttwoshowinginter() {
        return fb_starttwoshowinginter;
    }

    public void setFb_starttwoshowinginter(String fb_starttwoshowinginter) {
        this.fb_starttwoshowinginter = fb_starttwoshowinginter;
    }

    public String getFb_taptostarttwointer() {
        return fb_taptostarttwointer;
    }

    public void setFb_taptostarttwointer(String fb_taptostarttwointer) {
        this.fb_taptostarttwointer = fb_taptostarttwointer;
    }

    public String getFb_playvideoclickinter() {
        return fb_playvideoclickinter;
    }

    public void setFb_playvideoclickinter(String fb_playvideoclickinter) {
        this.fb_playvideoclickinter = fb_playvideoclickinter;
    }

    public String getFb_foldershowinginter() {
        return fb_foldershowinginter;
    }

    public void setFb_foldershowinginter(String fb_foldershowinginter) {
        this.fb_foldershowinginter = fb_foldershowinginter;
    }

    public String getFb_folderclickinter() {
        return fb_folderclickinter;
    }

    public void setFb_folderclickinter(String fb_folderclickinter) {
        this.fb_folderclickinter = fb_folderclickinter;
    }

    public String getFb_videoshowinginter() {
        return fb_videoshowinginter;
    }

    public void setFb_videoshowinginter(String fb_videoshowinginter) {
        this.fb_videoshowinginter = fb_videoshowinginter;
    }

    public String getFb_videoclickinter() {
        return fb_videoclickinter;
    }

    public void setFb_videoclickinter(String fb_videoclickinter) {
        this.fb_videoclickinter = fb_videoclickinter;
    }

    public String getFb_cardclickinter() {
        return fb_cardclickinter;
    }

    public void setFb_cardclickinter(String fb_cardclickinter) {
        this.fb_cardclickinter = fb_cardclickinter;
    }

    public String getFb_detailshowinginter() {
        return fb_detailshowinginter;
    }

    public void setFb_detailshowinginter(String fb_detailshowinginter) {
        this.fb_detailshowinginter = fb_detailshowinginter;
    }

    public String getFb_getcalldetailbtninter() {
        return fb_getcalldetailbtninter;
    }

    public void setFb_getcalldetailbtninter(String fb_getcalldetailbtninter) {
        this.fb_getcalldetailbtninter = fb_getcalldetailbtninter;
    }

    public String getFb_moredetailshowinginter() {
        return fb_moredetailshowinginter;
    }

    public void setFb_moredetailshowinginter(String fb_moredetailshowinginter) {
        this.fb_moredetailshowinginter = fb_moredetailshowinginter;
    }

    public String getFb_getappclickinter() {
        return fb_getappclickinter;
    }

    public void setFb_getappclickinter(String fb_getappclickinter) {
        this.fb_getappclickinter = fb_getappclickinter;
    }

    /**
     * String is immutable, so handing out the stored reference lets no caller alter this object's
     * state; only a setter or direct field assignment can.
     */
    public String getmoreapps() {
        return moreapps;
    }

    public void setmoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public String getprivacypolicy() {
        return privacypolicy;
    }

    /**
     * Replaces any earlier value outright; the previous string is not kept or merged.
     */
    public void setprivacypolicy(String privacypolicy) {
        this.privacypolicy = privacypolicy;
    }

}
