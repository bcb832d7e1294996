/*
 * Fragment built only through newInstance that exposes a SendReportViewModel field by getter;
 * nothing here assigns it, so it stays null.
 */
package com.dravimex.deliver.UI.fragment;

import androidx.fragment.app.Fragment;

import com.dravimex.deliver.viewModels.SendReportViewModel;

public class SendReportFragment extends Fragment {

    private SendReportViewModel mViewModel;

    public static SendReportFragment newInstance() {
        return new SendReportFragment();
    }

    public SendReportViewModel getmViewModel() {
        return mViewModel;
    }
}
