/*
 * Hands out one lazily created request object per area (home, user, pay, system admin, agency,
 * agency pay, life circle, other and information publishing). Every object is built over the same
 * BaseHttpImpl, so all requests go through one control. Each getter checks its static field,
 * builds the implementation on the first call, and returns the cached object afterwards.
 */
package com.evvobex.driversleague.http;

import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.BaseHttpImpl;

public class HttpManager {

    /**
     * Created when the class loads and passed to every implementation, so any state BaseHttpImpl
     * keeps is common to all areas.
     */
    private static final BaseHttpControl sBaseHttpControl = new BaseHttpImpl();

    /**
     * Stays null until getHomeControl first runs; each field below follows the same pattern.
     */
    private static HomeControl sHomeControl;

    public static HomeControl getHomeControl() {
        // A null check is the only guard: the first call constructs HomeImpl and later calls
        // return that same object.
        if (sHomeControl == null)
            sHomeControl = new HomeImpl(sBaseHttpControl);
        return sHomeControl;
    }

    private static UserControl sUserControl;

    public static UserControl getUserControl() {
        if (sUserControl == null)
            sUserControl = new UserImpl(sBaseHttpControl);
        return sUserControl;
    }

    private static PayControl sPayControl;

    public static PayControl getPayControl() {
        if (sPayControl == null)
            sPayControl = new PayImpl(sBaseHttpControl);
        return sPayControl;
    }

    private static SysAdminControl sSysAdminControl;

    public static SysAdminControl getSysAdminControl() {
        if (sSysAdminControl == null)
            sSysAdminControl = new SysAdminImpl(sBaseHttpControl);
        return sSysAdminControl;
    }

    private static AgencyControl sAgencyControl;

    public static AgencyControl getAgencyControl() {
        if (sAgencyControl == null)
            sAgencyControl = new AgencyImpl(sBaseHttpControl);
        return sAgencyControl;
    }

    private static AgencyPayControl sAgencyPayControl;

    public static AgencyPayControl getAgencyPayControl() {
        if (sAgencyPayControl == null)
            sAgencyPayControl = new AgencyPayImpl(sBaseHttpControl);
        return sAgencyPayControl;
    }

    private static LifeCircleControl sLifeCircleControl;

    public static LifeCircleControl getLifeCircleControl() {
        if (sLifeCircleControl == null)
            sLifeCircleControl = new LifeCircleImpl(sBaseHttpControl);
        return sLifeCircleControl;
    }

    private static OtherControl sOtherControl;

    public static OtherControl getOtherControl() {
        if (sOtherControl == null)
            sOtherControl = new OtherImpl(sBaseHttpControl);
        return sOtherControl;
    }

    private static InformationPublishControl sInformationPublishControl;

    public static InformationPublishControl getInformationPublishControl() {
        if (sInformationPublishControl == null)
            sInformationPublishControl = new InformationPublishImpl(sBaseHttpControl);
        return sInformationPublishControl;
    }

}
