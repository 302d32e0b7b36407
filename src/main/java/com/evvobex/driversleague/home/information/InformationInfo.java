/*
 * Holds one record as a flat set of string properties on top of BaseModel, so every value,
 * including times and counts, is kept as text and never parsed here. Lombok's @Data supplies the
 * getters, while the setters, equals, hashCode and toString are written out in the class. Lombok
 * leaves a method alone when one with the same name already exists, so these written versions are
 * the ones used. equals and hashCode both read the fields through getters and both fold in the
 * BaseModel result first, so the two stay consistent as long as the same fields are listed in
 * both.
 */
package com.evvobex.driversleague.home.information;

import com.evvobex.driversleague.http.model.BaseModel;

import lombok.Data;

@Data
public class InformationInfo extends BaseModel {

    /**
     * Field names start with capitals, which is why the accessors read getId, setUserNum and so
     * on; renaming a field changes the accessor names that equals, hashCode and toString call.
     */
    private String Id;
    private String Num;
    private String UserNum;
    private String UserPhone;
    private String UserName;
    private String UserPhoto;
    /**
     * The time fields are plain strings with no format enforced in this class, so equals compares
     * them as exact text; two strings describing the same instant in different formats are
     * unequal.
     */
    private String CreateTime;
    private String UpdateTime;
    private String Address;
    private String LocationInfo;
    private String Title;
    private String PicUrl;
    private String MoreInfo;
    private String Remark;
    /**
     * CheckState is the only field with a starting value, so a fresh instance carries "0" instead
     * of null, which also shows in its hash and toString output until it is set. Calling the
     * setter with null drops this default.
     */
    private String CheckState = "0";
    private String CheckTime;
    private String CheckRemark;
    private String State;
    private String EndRemark;
    private String EndTime;
    /**
     * PageViews and CallTimes are stored as text, so any arithmetic on them must parse them first,
     * and a non-numeric value is kept without complaint.
     */
    private String PageViews;
    private String CallTimes;
    private String Red1;
    private String Red2;
    private String Red3;

    /**
     * Each setter assigns its argument directly, with no check or trimming, so null and empty
     * strings are stored as given and later printed by toString as they are.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public void setUserNum(String UserNum) {
        this.UserNum = UserNum;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setLocationInfo(String LocationInfo) {
        this.LocationInfo = LocationInfo;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public void setMoreInfo(String MoreInfo) {
        this.MoreInfo = MoreInfo;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * Passing null here replaces the "0" default, after which equals treats the field as null and
     * hashCode adds 43 for it.
     */
    public void setCheckState(String CheckState) {
        this.CheckState = CheckState;
    }

    public void setCheckTime(String CheckTime) {
        this.CheckTime = CheckTime;
    }

    public void setCheckRemark(String CheckRemark) {
        this.CheckRemark = CheckRemark;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setEndRemark(String EndRemark) {
        this.EndRemark = EndRemark;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setPageViews(String PageViews) {
        this.PageViews = PageViews;
    }

    public void setCallTimes(String CallTimes) {
        this.CallTimes = CallTimes;
    }

    public void setRed1(String Red1) {
        this.Red1 = Red1;
    }

    public void setRed2(String Red2) {
        this.Red2 = Red2;
    }

    public void setRed3(String Red3) {
        this.Red3 = Red3;
    }

    /**
     * Lets a subclass refuse equality with a plain InformationInfo; equals asks the other object,
     * so a subclass that overrides this to require its own type keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof InformationInfo;
    }

    /**
     * Two objects are equal only when the BaseModel part is equal and each of the 25 fields
     * matches, where two nulls count as a match and a null against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits before any getter is called.
        if (o == this) return true;
        // Also rejects null, since instanceof is false for null.
        if (!(o instanceof InformationInfo)) return false;
        final InformationInfo other = (InformationInfo) o;
        // Called on the other object rather than this one, so a subclass instance on either side
        // can veto the match.
        if (!other.canEqual((Object) this)) return false;
        // Checking the inherited part before the fields lets BaseModel's state decide equality
        // too; fields declared there are compared only by its equals, not by the checks below.
        if (!super.equals(o)) return false;
        final Object this$Id = this.getId();
        final Object other$Id = other.getId();
        // Pattern for every field: if this side is null the other must also be null, otherwise
        // String.equals decides, case-sensitively; the first mismatch returns false, so later
        // getters are not called.
        if (this$Id == null ? other$Id != null : !this$Id.equals(other$Id)) return false;
        final Object this$Num = this.getNum();
        final Object other$Num = other.getNum();
        if (this$Num == null ? other$Num != null : !this$Num.equals(other$Num)) return false;
        final Object this$UserNum = this.getUserNum();
        final Object other$UserNum = other.getUserNum();
        if (this$UserNum == null ? other$UserNum != null : !this$UserNum.equals(other$UserNum)) return false;
        final Object this$UserPhone = this.getUserPhone();
        final Object other$UserPhone = other.getUserPhone();
        if (this$UserPhone == null ? other$UserPhone != null : !this$UserPhone.equals(other$UserPhone)) return false;
        final Object this$UserName = this.getUserName();
        final Object other$UserName = other.getUserName();
        if (this$UserName == null ? other$UserName != null : !this$UserName.equals(other$UserName)) return false;
        final Object this$UserPhoto = this.getUserPhoto();
        final Object other$UserPhoto = other.getUserPhoto();
        if (this$UserPhoto == null ? other$UserPhoto != null : !this$UserPhoto.equals(other$UserPhoto)) return false;
        final Object this$CreateTime = this.getCreateTime();
        final Object other$CreateTime = other.getCreateTime();
        if (this$CreateTime == null ? other$CreateTime != null : !this$CreateTime.equals(other$CreateTime))
            return false;
        final Object this$UpdateTime = this.getUpdateTime();
        final Object other$UpdateTime = other.getUpdateTime();
        if (this$UpdateTime == null ? other$UpdateTime != null : !this$UpdateTime.equals(other$UpdateTime))
            return false;
        final Object this$Address = this.getAddress();
        final Object other$Address = other.getAddress();
        if (this$Address == null ? other$Address != null : !this$Address.equals(other$Address)) return false;
        final Object this$LocationInfo = this.getLocationInfo();
        final Object other$LocationInfo = other.getLocationInfo();
        if (this$LocationInfo == null ? other$LocationInfo != null : !this$LocationInfo.equals(other$LocationInfo))
            return false;
        final Object this$Title = this.getTitle();
        final Object other$Title = other.getTitle();
        if (this$Title == null ? other$Title != null : !this$Title.equals(other$Title)) return false;
        final Object this$PicUrl = this.getPicUrl();
        final Object other$PicUrl = other.getPicUrl();
        if (this$PicUrl == null ? other$PicUrl != null : !this$PicUrl.equals(other$PicUrl)) return false;
        final Object this$MoreInfo = this.getMoreInfo();
        final Object other$MoreInfo = other.getMoreInfo();
        if (this$MoreInfo == null ? other$MoreInfo != null : !this$MoreInfo.equals(other$MoreInfo)) return false;
        final Object this$Remark = this.getRemark();
        final Object other$Remark = other.getRemark();
        if (this$Remark == null ? other$Remark != null : !this$Remark.equals(other$Remark)) return false;
        final Object this$CheckState = this.getCheckState();
        final Object other$CheckState = other.getCheckState();
        if (this$CheckState == null ? other$CheckState != null : !this$CheckState.equals(other$CheckState))
            return false;
        final Object this$CheckTime = this.getCheckTime();
        final Object other$CheckTime = other.getCheckTime();
        if (this$CheckTime == null ? other$CheckTime != null : !this$CheckTime.equals(other$CheckTime)) return false;
        final Object this$CheckRemark = this.getCheckRemark();
        final Object other$CheckRemark = other.getCheckRemark();
        if (this$CheckRemark == null ? other$CheckRemark != null : !this$CheckRemark.equals(other$CheckRemark))
            return false;
        final Object this$State = this.getState();
        final Object other$State = other.getState();
        if (this$State == null ? other$State != null : !this$State.equals(other$State)) return false;
        final Object this$EndRemark = this.getEndRemark();
        final Object other$EndRemark = other.getEndRemark();
        if (this$EndRemark == null ? other$EndRemark != null : !this$EndRemark.equals(other$EndRemark)) return false;
        final Object this$EndTime = this.getEndTime();
        final Object other$EndTime = other.getEndTime();
        if (this$EndTime == null ? other$EndTime != null : !this$EndTime.equals(other$EndTime)) return false;
        final Object this$PageViews = this.getPageViews();
        final Object other$PageViews = other.getPageViews();
        if (this$PageViews == null ? other$PageViews != null : !this$PageViews.equals(other$PageViews)) return false;
        final Object this$CallTimes = this.getCallTimes();
        final Object other$CallTimes = other.getCallTimes();
        if (this$CallTimes == null ? other$CallTimes != null : !this$CallTimes.equals(other$CallTimes)) return false;
        final Object this$Red1 = this.getRed1();
        final Object other$Red1 = other.getRed1();
        if (this$Red1 == null ? other$Red1 != null : !this$Red1.equals(other$Red1)) return false;
        final Object this$Red2 = this.getRed2();
        final Object other$Red2 = other.getRed2();
        if (this$Red2 == null ? other$Red2 != null : !this$Red2.equals(other$Red2)) return false;
        final Object this$Red3 = this.getRed3();
        final Object other$Red3 = other.getRed3();
        if (this$Red3 == null ? other$Red3 != null : !this$Red3.equals(other$Red3)) return false;
        // Reached only when the superclass check and all field checks have passed.
        return true;
    }

    /**
     * Mixes in the BaseModel hash and then each field in the same order as equals, so equal
     * objects give equal hashes; a field added to equals must be added here too, or hash-based
     * collections will misplace instances.
     */
    @Override
    public int hashCode() {
        // 59 multiplies the running value before each field is added; int overflow simply wraps,
        // as Java defines, so large results can turn negative without error.
        final int PRIME = 59;
        int result = 1;
        // Trace: if super.hashCode() gave 0, result becomes 1*59+0 = 59, and with Id null the next
        // line gives 59*59+43 = 3524.
        result = result * PRIME + super.hashCode();
        final Object $Id = this.getId();
        // 43 stands in for a null field so that a null still shifts the hash instead of leaving it
        // unchanged.
        result = result * PRIME + ($Id == null ? 43 : $Id.hashCode());
        final Object $Num = this.getNum();
        result = result * PRIME + ($Num == null ? 43 : $Num.hashCode());
        final Object $UserNum = this.getUserNum();
        result = result * PRIME + ($UserNum == null ? 43 : $UserNum.hashCode());
        final Object $UserPhone = this.getUserPhone();
        result = result * PRIME + ($UserPhone == null ? 43 : $UserPhone.hashCode());
        final Object $UserName = this.getUserName();
        result = result * PRIME + ($UserName == null ? 43 : $UserName.hashCode());
        final Object $UserPhoto = this.getUserPhoto();
        result = result * PRIME + ($UserPhoto == null ? 43 : $UserPhoto.hashCode());
        final Object $CreateTime = this.getCreateTime();
        result = result * PRIME + ($CreateTime == null ? 43 : $CreateTime.hashCode());
        final Object $UpdateTime = this.getUpdateTime();
        result = result * PRIME + ($UpdateTime == null ? 43 : $UpdateTime.hashCode());
        final Object $Address = this.getAddress();
        result = result * PRIME + ($Address == null ? 43 : $Address.hashCode());
        final Object $LocationInfo = this.getLocationInfo();
        result = result * PRIME + ($LocationInfo == null ? 43 : $LocationInfo.hashCode());
        final Object $Title = this.getTitle();
        result = result * PRIME + ($Title == null ? 43 : $Title.hashCode());
        final Object $PicUrl = this.getPicUrl();
        result = result * PRIME + ($PicUrl == null ? 43 : $PicUrl.hashCode());
        final Object $MoreInfo = this.getMoreInfo();
        result = result * PRIME + ($MoreInfo == null ? 43 : $MoreInfo.hashCode());
        final Object $Remark = this.getRemark();
        result = result * PRIME + ($Remark == null ? 43 : $Remark.hashCode());
        final Object $CheckState = this.getCheckState();
        result = result * PRIME + ($CheckState == null ? 43 : $CheckState.hashCode());
        final Object $CheckTime = this.getCheckTime();
        result = result * PRIME + ($CheckTime == null ? 43 : $CheckTime.hashCode());
        final Object $CheckRemark = this.getCheckRemark();
        result = result * PRIME + ($CheckRemark == null ? 43 : $CheckRemark.hashCode());
        final Object $State = this.getState();
        result = result * PRIME + ($State == null ? 43 : $State.hashCode());
        final Object $EndRemark = this.getEndRemark();
        result = result * PRIME + ($EndRemark == null ? 43 : $EndRemark.hashCode());
        final Object $EndTime = this.getEndTime();
        result = result * PRIME + ($EndTime == null ? 43 : $EndTime.hashCode());
        final Object $PageViews = this.getPageViews();
        result = result * PRIME + ($PageViews == null ? 43 : $PageViews.hashCode());
        final Object $CallTimes = this.getCallTimes();
        result = result * PRIME + ($CallTimes == null ? 43 : $CallTimes.hashCode());
        final Object $Red1 = this.getRed1();
        result = result * PRIME + ($Red1 == null ? 43 : $Red1.hashCode());
        final Object $Red2 = this.getRed2();
        result = result * PRIME + ($Red2 == null ? 43 : $Red2.hashCode());
        final Object $Red3 = this.getRed3();
        result = result * PRIME + ($Red3 == null ? 43 : $Red3.hashCode());
        // The value depends on field order: swapping the values of two fields generally changes
        // it, because each earlier field is multiplied by 59 once more for every later field.
        return result;
    }

    /**
     * Lists every field in declaration order through its getter; BaseModel's fields are not
     * printed, and null values appear as the text null because string concatenation converts them.
     */
    @Override
    public String toString() {
        // The output carries contact fields such as UserPhone and UserName verbatim, so anything
        // that logs this object writes those values as well.
        return "InformationInfo(Id=" + this.getId() + ", Num=" + this.getNum() + ", UserNum=" + this.getUserNum() + ", UserPhone=" + this.getUserPhone() + ", UserName=" + this.getUserName() + ", UserPhoto=" + this.getUserPhoto() + ", CreateTime=" + this.getCreateTime() + ", UpdateTime=" + this.getUpdateTime() + ", Address=" + this.getAddress() + ", LocationInfo=" + this.getLocationInfo() + ", Title=" + this.getTitle() + ", PicUrl=" + this.getPicUrl() + ", MoreInfo=" + this.getMoreInfo() + ", Remark=" + this.getRemark() + ", CheckState=" + this.getCheckState() + ", CheckTime=" + this.getCheckTime() + ", CheckRemark=" + this.getCheckRemark() + ", State=" + this.getState() + ", EndRemark=" + this.getEndRemark() + ", EndTime=" + this.getEndTime() + ", PageViews=" + this.getPageViews() + ", CallTimes=" + this.getCallTimes() + ", Red1=" + this.getRed1() + ", Red2=" + this.getRed2() + ", Red3=" + this.getRed3() + ")";
    }
}
