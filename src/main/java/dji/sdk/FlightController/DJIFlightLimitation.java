package dji.sdk.FlightController;

import dji.log.DJILogHelper;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.params.P3.ParamInfo;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;
import dji.common.util.CallbackUtils;

/**
 * Holds the max height and radius settings. Either setter fills the six ParamInfo fields together
 * on first use. The getters overwrite the height or radius entry after each successful fetch.
 */
public class DJIFlightLimitation
{

    private boolean mHasReachedMaxFlightHeight;
    private boolean mHasReachedMaxFlightRadius;

    public boolean hasReachedMaxFlightHeight()
    {
        return mHasReachedMaxFlightHeight;
    }

    /**
     * Package-private, so only code in this package changes the flag. Public callers can only read
     * it.
     */
    void setReachedMaxFlightHeight(boolean reachedMax)
    {
        mHasReachedMaxFlightHeight = reachedMax;
    }

    public boolean hasReachedMaxFlightRadius()
    {
        return mHasReachedMaxFlightRadius;
    }

    void setReachedMaxFlightRadius(boolean reachedMax)
    {
        mHasReachedMaxFlightRadius = reachedMax;
    }

    private ParamInfo mLowInfo;
    private ParamInfo mHeiInfo;
    private ParamInfo mDisInfo;
    private ParamInfo mLowSInfo;
    private ParamInfo mHeiSInfo;
    private ParamInfo mDisSInfo;

    /**
     * This method is used to set the max flight height of the aircraft.
     *
     * @param value The flight height should be 20 ~ 500.
     * @param callback The completionHandlerWithError callback to return whether set the value of max flight height successfully, non-null for error, null for success.
     *
     */
    public void setMaxFlightHeight(float value, DJIBaseComponent.DJICompletionCallback callback)
    {
        // Bounds are inclusive: 20 and 500 pass, 19.9 fails. Out-of-range input goes to the
        // null-input callback, not the invalid-parameter error used below.
        if (value < 20.0f || value > 500.0f) {
            CallbackUtils.nullInputCallbackOnResult(callback);
            return;
        }
        // mLowInfo alone marks whether all six fields are filled. They are assigned together so
        // this one null check covers the rest. If mHeiInfo were left null here, the isCorrect call
        // below would throw.
        if (mLowInfo == null) {
            mLowInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.min_height_0");
            mHeiInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.max_height_0");
            mDisInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.max_radius_0");
            mLowSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.avoid_ground_enabled_0");
            mHeiSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.height_limit_enabled_0");
            mDisSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.radius_limit_enabled_0");
        }
        // This second check uses the range held in the parameter entry, so a value inside 20 to
        // 500 can still be rejected here.
        if(!mHeiInfo.isCorrect(value)){
            DJILogHelper.getInstance().LOGE("", "set max flight height is not correct",
                        true, true);
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_INVALID_PARAMETER);
            return;
        }
        DataFlycSetParams dataFlycMaxH = new DataFlycSetParams();
        // Unlike the radius setter, this also names the height-limit-enabled key and pairs the
        // height with 1.
        dataFlycMaxH.setNames("g_config.flying_limit.max_height_0","g_config.advanced_function.height_limit_enabled_0");
        dataFlycMaxH.setValues(value,1);
        dataFlycMaxH.start(new dji.midware.a.DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                // A null error means success, as the callback contract states.
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccb)
            {
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                        DJIFlightControllerError.getDJIError(ccb));
            }
        });
    }

    /**
     * This method is used to get the max flight height of the aircraft.
     *
     * @param callback The completionHandlerWithError callback to return the value of max flight height, non-null for error, null for success.
     *
     */
    public void getMaxFlightHeight(final DJIBaseComponent.DJICompletionCallbackWith<Float> callback)
    {
        String[] infos = {"g_config.flying_limit.max_height_0"};
        new DataFlycGetParams()
                .setInfos(infos)
                .start(new dji.midware.a.DataCallback()
                {
                    @Override
                    public void onSuccess(Object model)
                    {
                        // The entry is re-read after the fetch so the cached field, which the
                        // setter's isCorrect check also uses, holds the latest value.
                        mHeiInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.max_height_0");
                        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, mHeiInfo.value.floatValue());
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError ccb)
                    {
                        dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                                DJIFlightControllerError.getDJIError(ccb));
                    }
                });
    }

    /**
     * This method is used to set the max flight radius of the aircraft.
     *
     * @param r The flight radius should be 15 ~ 500.
     * @param callback The completionHandlerWithError callback to return whether set the value of max flight radius successfully, non-null for error, null for success.
     *
     */
    public void setMaxFlightRadius(float r, DJIBaseComponent.DJICompletionCallback callback)
    {
        // Bounds are inclusive, 15 to 500. The same two-stage check as the height setter follows.
        if (r < 15.0f || r > 500.0f) {
            CallbackUtils.nullInputCallbackOnResult(callback);
            return;
        }

        if (mLowInfo == null) {
            mLowInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.min_height_0");
            mHeiInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.max_height_0");
            mDisInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.max_radius_0");
            mLowSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.avoid_ground_enabled_0");
            mHeiSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.height_limit_enabled_0");
            mDisSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.radius_limit_enabled_0");
        }
        if(!mDisInfo.isCorrect(r)){
            DJILogHelper.getInstance().LOGE("", "set max flight height is not correct",
                        true, true);
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_INVALID_PARAMETER);
            return;
        }
        DataFlycSetParams dataFlycMaxH = new DataFlycSetParams();
        // Only the radius key is written here; the radius-limit-enabled flag is not touched.
        dataFlycMaxH.setNames("g_config.flying_limit.max_radius_0");
        dataFlycMaxH.setValues(r);
        dataFlycMaxH.start(new dji.midware.a.DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback,null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccb)
            {
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                        DJIFlightControllerError.getDJIError(ccb));
            }
        });
    }

    /**
     * This method is used to get the max flight radius of the aircraft.
     *
     * @param callback The block to return the value of max flight radius.
     *
     */
    public void getMaxFlightRadius(final DJIBaseComponent.DJICompletionCallbackWith<Float> callback)
    {
        String[] infos = {"g_config.flying_limit.max_radius_0"};
        new DataFlycGetParams()
                .setInfos(infos)
                .start(new dji.midware.a.DataCallback()
                {
                    @Override
                    public void onSuccess(Object model)
                    {
                        mDisInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.max_radius_0");
                        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, mDisInfo.value.floatValue());
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError ccb)
                    {
                        dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                                DJIFlightControllerError.getDJIError(ccb));
                    }
                });
    }

    /**
     * This method is used to set the max flight radius limitation of the aircraft enabled.
     *
     * @param enabled The boolean true enable set max flight radius, false disable set max flight radius.
     * @param callback The block to return whether the key is set enabled successfully.
     *
     */
    public void setMaxFlightRadiusLimitationEnabled(boolean enabled, final DJIBaseComponent.DJICompletionCallback callback)
    {
        if (mLowInfo == null) {
            mLowInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.min_height_0");
            mHeiInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.max_height_0");
            mDisInfo = DJIFlycParamInfoManager.read("g_config.flying_limit.max_radius_0");
            mLowSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.avoid_ground_enabled_0");
            mHeiSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.height_limit_enabled_0");
            mDisSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.radius_limit_enabled_0");
        }

        DataFlycSetParams dataFlycMaxH = new DataFlycSetParams();
        dataFlycMaxH.setNames("g_config.advanced_function.radius_limit_enabled_0");
        // The flag is sent as an integer, 1 for enabled and 0 for disabled.
        dataFlycMaxH.setValues(enabled ? 1 : 0);
        dataFlycMaxH.start(new dji.midware.a.DataCallback()
        {
            @Override
            public void onSuccess(Object model)
            {
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback,null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccb)
            {
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                        DJIFlightControllerError.getDJIError(ccb));
            }
        });
    }

    /**
     * This method is used to get whether max flight radius limitation is enabled.
     *
     * @param callback The block to return whether the key is enabled.
     *
     */
    public void getMaxFlightRadiusLimitationEnable(final DJIBaseComponent.DJICompletionCallbackWith<Boolean> callback)
    {
        String[] infos = {"g_config.advanced_function.radius_limit_enabled_0"};
        new DataFlycGetParams()
                .setInfos(infos)
                .start(new dji.midware.a.DataCallback()
                {
                    @Override
                    public void onSuccess(Object model)
                    {
                        mDisSInfo = DJIFlycParamInfoManager.read("g_config.advanced_function.radius_limit_enabled_0");
                        // Only exactly 1 counts as enabled; any other stored value reads as false.
                        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, mDisSInfo.value.intValue() == 1);
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError ccb)
                    {
                        dji.internal.dispatch.DjiCallbackDispatcher.post(callback,
                                DJIFlightControllerError.getDJIError(ccb));
                    }
                });
    }
}
