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

import u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u8836u9c45u9f15
import u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2

/**
 * The gj_app endpoints return WmHsApiResult, which needs code 10000, while getUpdate,
 * postBaiduToken, getAgreementConfig and getFeedResult return WmApiResult, which needs 200; keep
 * each return type matching the server it calls.
 */
interface WmApiService {
    /**
     * 人像动漫化
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/imageProcess/portraitComicStyleV2.json")
    suspend fun getSelfieAnime(
        @u8836u9c45u9f15 params: ImageBaseBean
    ): WmHsApiResult<WmComicCameraBean>

    /**
     * 获取证件照
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/imageProcess/portraitCutoutV2.json")
    suspend fun getTemplateUse(
        @u8836u9c45u9f15 params: ImageBaseBean
    ): WmHsApiResult<WmTemplateImageBean>

    /**
     * 人像融合
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/imageProcess/portraitFusionV2.json")
    suspend fun getFaceFusion(
        @u8836u9c45u9f15 params: PortraitFusionBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * Like the other imageProcess calls, this sends the image in an ImageBaseBean and reads the
     * result as WmHsImageBean.
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/imageProcess/intelligentBecomeBeautifulV2.json")
    suspend fun getIntelligentBeautiful(
        @u8836u9c45u9f15 params: ImageBaseBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * 更换发型
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/imageProcess/changeHairstyleV2.json")
    suspend fun getChangeHair(
        @u8836u9c45u9f15 params: ChangeHairstyleBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * 表情编辑
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/imageProcess/labelEditV2.json")
    suspend fun getExpression(
        @u8836u9c45u9f15 params: LabelEditBean
    ): WmHsApiResult<WmHsImageBean>

    /**
     * 获取弹幕库
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("/v1/step/getBarrageLibrary")
    suspend fun getBarrageLibrary(@u8836u9c45u9f15 map: Map<String, @JvmSuppressWildcards Any>): WmHsApiResult<BarrageLibraryBean>

    /**
     * 老照片上色
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/imageProcess/oldPhotosRepairV2.json")
    suspend fun getPortraitLeaveColor(
        @u8836u9c45u9f15 params: ImageBaseBean
    ): WmHsApiResult<WmHsImageBean>

    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/imageProcess/imageEnhanceV2.json")
    suspend fun getImageEnhance(
        @u8836u9c45u9f15 params: ImageBaseBean
    ): WmHsApiResult<WmHsImageBean>


    /**
     * The TokenBean this returns feeds the header getHGHeaderParams reads from MmkvUtil "token";
     * until one is stored, that header goes out empty.
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("/v1/loginById")
    suspend fun getToken(
        @u8836u9c45u9f15 map: Map<String, @JvmSuppressWildcards Any>
    ): WmHsApiResult<TokenBean>

    /**
     * 更新
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/configInfo/list.json")
    suspend fun getUpdate(@u8836u9c45u9f15 request: WmUpdateRequest): WmApiResult<WmUpdateBean>

    /**
     * 获取百度 token
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/camera/getBaiduToken.json")
    suspend fun postBaiduToken(): WmApiResult<WmBaiduInfoResponse>

    /**
     * 获取协议配置接口
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): WmApiResult<List<WmAgreementConfig>>


    /**
     * 反馈
     */
    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("gj_app/v1/feedback/add.json")
    suspend fun getFeedResult(@u8836u9c45u9f15 request: WmFeedbackBean): WmApiResult<String>


}
