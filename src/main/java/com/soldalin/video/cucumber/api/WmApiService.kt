/*
 * Declares the Retrofit endpoints as suspend POST calls. The image, barrage and token calls return
 * WmHsApiResult, which treats 10000 as success. The update, Baidu token, agreement and feedback
 * calls return WmApiResult, which expects 200. Callers get an instance from WmBaseRetrofitClient,
 * and the host type they pass there picks the server.
 */
package com.soldalin.video.cucumber.api

import com.soldalin.video.cucumber.bean.ChangeHairstyleBean
import com.soldalin.video.cucumber.bean.ImageBaseBean
import com.soldalin.video.cucumber.bean.LabelEditBean
import com.soldalin.video.cucumber.bean.PortraitFusionBean
import com.soldalin.video.cucumber.bean.WmAgreementConfig
import com.soldalin.video.cucumber.bean.WmBaiduInfoResponse
import com.soldalin.video.cucumber.bean.WmComicCameraBean
import com.soldalin.video.cucumber.bean.WmFeedbackBean
import com.soldalin.video.cucumber.bean.WmHsImageBean
import com.soldalin.video.cucumber.bean.WmTemplateImageBean
import com.soldalin.video.cucumber.bean.WmUpdateBean
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import com.soldalin.video.cucumber.bean.hgbean.BarrageLibraryBean
import com.soldalin.video.cucumber.bean.hgbean.TokenBean

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths without a leading slash are appended to the base URL's path, while the two starting with a
 * slash resolve from the host root; with the root-only base URLs from getHost both give the same
 * result.
 */
interface WmApiService {
    /**
     * 人像动漫化
     */
    @POST("gj_app/v1/imageProcess/portraitComicStyleV2.json")
    suspend fun getSelfieAnime(
        @Body params: ImageBaseBean
    ): WmHsApiResult<WmComicCameraBean>

    /**
     * 获取证件照
     */
    @POST("gj_app/v1/imageProcess/portraitCutoutV2.json")
    suspend fun getTemplateUse(
        @Body params: ImageBaseBean
    ): WmHsApiResult<WmTemplateImageBean>

    /**
     * 人像融合
     */
    @POST("gj_app/v1/imageProcess/portraitFusionV2.json")
    suspend fun getFaceFusion(
        @Body params: PortraitFusionBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * Sends an image in an ImageBaseBean and gets the processed image back in a WmHsImageBean,
     * like the other V2 image calls.
     */
    @POST("gj_app/v1/imageProcess/intelligentBecomeBeautifulV2.json")
    suspend fun getIntelligentBeautiful(
        @Body params: ImageBaseBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * 更换发型
     */
    @POST("gj_app/v1/imageProcess/changeHairstyleV2.json")
    suspend fun getChangeHair(
        @Body params: ChangeHairstyleBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * 表情编辑
     */
    @POST("gj_app/v1/imageProcess/labelEditV2.json")
    suspend fun getExpression(
        @Body params: LabelEditBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * 获取弹幕库
     */
    @POST("/v1/step/getBarrageLibrary")
    suspend fun getBarrageLibrary(@Body map: Map<String, @JvmSuppressWildcards Any>): WmHsApiResult<BarrageLibraryBean>

    /**
     * 老照片上色
     */
    @POST("gj_app/v1/imageProcess/oldPhotosRepairV2.json")
    suspend fun getPortraitLeaveColor(
        @Body params: ImageBaseBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * Any code other than 10000 reaches the caller as a WmApiException once it calls apiData on
     * the result.
     */
    @POST("gj_app/v1/imageProcess/imageEnhanceV2.json")
    suspend fun getImageEnhance(
        @Body params: ImageBaseBean
    ): WmHsApiResult<WmHsImageBean>


    @POST("/v1/loginById")
    suspend fun getToken(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ): WmHsApiResult<TokenBean>

    /**
     * 更新
     */
    @POST("gj_app/v1/configInfo/list.json")
    suspend fun getUpdate(@Body request: WmUpdateRequest): WmApiResult<WmUpdateBean>

    /**
     * 获取百度 token
     */
    @POST("gj_app/v1/camera/getBaiduToken.json")
    suspend fun postBaiduToken(): WmApiResult<WmBaiduInfoResponse>

    /**
     * 获取协议配置接口
     */
    @POST("gj_app/v1/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): WmApiResult<List<WmAgreementConfig>>


    /**
     * 反馈
     */
    @POST("gj_app/v1/feedback/add.json")
    suspend fun getFeedResult(@Body request: WmFeedbackBean): WmApiResult<String>


}
