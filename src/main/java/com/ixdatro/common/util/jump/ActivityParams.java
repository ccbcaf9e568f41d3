package com.ixdatro.common.util.jump;

import com.ixdatro.common.base.mvp.view.MvpFragment;

import java.io.Serializable;

/**
 * Travels in the "params" extra of CommonActivity: the fragment class to host and the optional
 * params handed to its newInstance. The params must be serializable as a whole.
 */
public class ActivityParams implements Serializable {
    private final Class<? extends MvpFragment> fragmentClazz;
    private final IFragmentParams fragmentParams;

    public ActivityParams(Class<? extends MvpFragment> fragmentClazz, IFragmentParams fragmentParams) {
        this.fragmentClazz = fragmentClazz;
        this.fragmentParams = fragmentParams;
    }

    public Class<? extends MvpFragment> getFragmentClazz() {
        return fragmentClazz;
    }

    /**
     * Null means the fragment is created through its no-argument newInstance.
     */
    public IFragmentParams getFragmentParams() {
        return fragmentParams;
    }
}
