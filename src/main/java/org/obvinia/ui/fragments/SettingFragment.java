/*
 * Settings screen. Two switches save the full-screen and keep-screen-on preferences through G and
 * apply them to the host activity's window at once. A dialog changes the stored language id and
 * restarts the activity. A button starts a full data update on the network executor. The update is
 * tracked only through G's updating-data flag: UpdateTotally sets it and clears it itself only
 * when the network check fails, while a one-second timer and onResume read it to set the button's
 * text and enabled state.
 */
package org.obvinia.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

import org.obvinia.G;
import org.obvinia.Mahdi;
import org.obvinia.R;
import org.obvinia.core.AppExecutors;
import org.obvinia.core.CommonHelper;
import org.obvinia.core.models.Language;
import org.obvinia.databinding.FragmentSettingBinding;
import org.obvinia.services.DataRepository;

public class SettingFragment  extends Fragment {

    private final String TAG = "SettingFragment";
    private FragmentSettingBinding mBinding;
    private G appSettings;
    /**
     * Language read once in onCreateView; the dialog's preselection and its change check both
     * compare against it.
     */
    private Language language;
    /**
     * Id picked in the dialog; it is reset to the current language's id each time the dialog
     * opens.
     */
    int languageIdSelected;
    private DataRepository dataRepository;
    private AppExecutors appExecutors;

    public SettingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);

        appSettings = new G(getContext());
        language = appSettings.GetCurrentLanguage();

        dataRepository = ((Mahdi)Mahdi.getAppContext().getApplicationContext()).getRepository();

        appExecutors = ((Mahdi)Mahdi.getAppContext().getApplicationContext())
                .getAppExecutors();
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The switches are set before their listeners are attached, so restoring saved values
        // neither writes settings nor changes window flags.
        mBinding.fullScreenSwitch.setChecked(appSettings.IsFullScreen());
        mBinding.viewScreenOnSwitch.setChecked(appSettings.IsViewScreenOn());

        mBinding.buttonSelectLanguage.setOnClickListener(view -> {
            showLanguageDialog();
        });

        mBinding.buttonUpdateTotally.setOnClickListener(view -> {

            UpdateTotally();
        });

        // The two flags always move in opposite directions, so exactly one of FLAG_FULLSCREEN and
        // FLAG_FORCE_NOT_FULLSCREEN is set after each change.
        mBinding.fullScreenSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            appSettings.SetFullScreen(isChecked);
            if(isChecked){
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }else{
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        });

        mBinding.viewScreenOnSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            appSettings.SetViewScreenOn(isChecked);
            if(isChecked){
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }else{
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

    }

    private void UpdateTotally() {

        // This local G hides the field; the timer and network tasks below read and write the flag
        // through this instance.
        G appSettings = new G(getContext());
        // The flag is set and the button disabled before any background work starts, so onResume
        // shows the updating state if the user leaves and comes back mid-update.
        appSettings.SetUpdatingData(true);
        mBinding.buttonUpdateTotally.setText(getContext().getResources().getString(R.string.updating));
        mBinding.buttonUpdateTotally.setEnabled(false);

        // Poll every second until the update finishes, then restore the button
        Timer timer = new Timer();
        // Runs on the Timer's own thread, first at once and then every 1000 ms. UI changes go
        // through the main-thread executor, and the timer cancels itself on the first tick that
        // finds the flag cleared.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (!appSettings.IsUpdatingData()) {
                        appExecutors
                                .mainThread()
                                .execute(() -> {
                                    mBinding.buttonUpdateTotally.setText(mBinding.buttonUpdateTotally.getContext().getResources().getString(R.string.update));
                                    mBinding.buttonUpdateTotally.setEnabled(true);
                                });
                        timer.cancel();
                    }
                }catch (Exception ex){
                    Log.e(TAG, ex.getMessage());
                }
            }

        }, 0, 1000);

        appExecutors.networkIO().execute(() -> {

            try {

                // When the network or site check fails, the flag is cleared here so the polling
                // timer restores the button within about a second; otherwise this task does not
                // touch the flag.
                if (!CommonHelper.isNetworkAndSiteAvailable(getContext(), true).IsNetworkAndSiteAvailable)
                {
                    appSettings.SetUpdatingData(false);
                    return;
                }

                dataRepository.CheckAndUpdateDataTotallyV2();

            }catch (Exception ex){
                Log.e(TAG, ex.getMessage());
            }
        });
    }

    public void showLanguageDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_select_language_title);


        // Maps the language id to a list position: id 1 goes to index 2, id 2 to index 1, and any
        // other id to index 0. The click handler below applies the reverse, with index 0 giving id
        // 3.
        int selectedLanguageIndex = 0;
        String[] languages = getResources().getStringArray(R.array.dialog_choice_language);


        // Map the current language id to its position in the choice list
        switch (language.Id) {

            case 1:
                selectedLanguageIndex = 2;
                break;
            case 2:
                selectedLanguageIndex = 1;
                break;

        }

        // Starts from the current id, so pressing OK without picking anything changes nothing.
        languageIdSelected = language.Id;


        builder.setSingleChoiceItems(languages, selectedLanguageIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        SettingFragment.this.languageIdSelected = 3;
                        break;
                    case 1:
                        SettingFragment.this.languageIdSelected = 2;
                        break;
                    case 2:
                        SettingFragment.this.languageIdSelected = 1;
                        break;
                }
            }
        });

        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only a changed id is saved. The activity is then finished and started again with
                // its own intent, so the screen is rebuilt with the new setting.
                if (SettingFragment.this.language.Id != SettingFragment.this.languageIdSelected) {
                    appSettings.SetLanguageId(SettingFragment.this.languageIdSelected);

                    Intent refresh = getActivity().getIntent();
                    getActivity().finish();
                    startActivity(refresh);
                }
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    @Override
    public void onResume() {
        // Refreshing the button before super.onResume shows the updating state while the flag is
        // still set, for example after leaving the screen while an earlier update kept running.
        buttonUpdateInit();
        super.onResume();
    }

    private void buttonUpdateInit() {
        if(appSettings.IsUpdatingData()){
            mBinding.buttonUpdateTotally.setText(getContext().getResources().getString(R.string.updating));
            mBinding.buttonUpdateTotally.setEnabled(false);
        }else{
            mBinding.buttonUpdateTotally.setText(getContext().getResources().getString(R.string.update));
            mBinding.buttonUpdateTotally.setEnabled(true);
        }
    }

}
