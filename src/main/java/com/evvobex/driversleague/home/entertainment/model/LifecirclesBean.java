/*
 * Wraps one life-circle post with its author's name and photo, a collect flag, and its like and
 * comment lists.
 */
package com.evvobex.driversleague.home.entertainment.model;

import com.google.gson.annotations.SerializedName;
import com.evvobex.driversleague.http.model.BaseModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 生活圈
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LifecirclesBean extends BaseModel {

    private String UserName;
    private String UserPhoto;
    private String isCollect;
    /**
     * Gson fills this field from either the lowercase or the capitalised JSON key, so both
     * spellings land here.
     */
    @SerializedName(value = "lifecircleModel", alternate = {"LifecircleModel"})
    private LifecircleModelBean lifecircleModel;
    private List<UserLifeCircleLikeListBean> userLifeCircleLikeList;
    private List<ResultLifeCircleCommentsBean> resultLifeCircleComments;
    private boolean findMoreAndroid;

}
