/*
 * Login screen bound to a LoginViewModel through data binding, with a radio group choosing the
 * server. The checked button mirrors the current AppContext.BaseUrl, and each change writes the
 * chosen entry of AppContext.server back into BaseUrl, so later requests use the selected server.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.LoginActivityBinding;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.viewModels.LoginViewModel;

public class LoginActivity extends AppCompatActivity {

    private LoginViewModel login;
    RadioGroup radioGroup;
    RadioButton radioButton;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginActivityBinding logbinding = DataBindingUtil.setContentView(this, R.layout.login_activity);
        login = new LoginViewModel(this);


        logbinding.setLoginVM(login);
        radioGroup = findViewById(R.id.server_radioGroup_loginActivity);
        // Only server[1] selects the first button; any other BaseUrl value, including server[2],
        // checks the second.
        if (AppContext.BaseUrl.equals(AppContext.server[1])){
            radioButton = findViewById(R.id.server1_radioBtn_loginActivity);
        }else {
            radioButton = findViewById(R.id.server2_radioBtn_loginActivity);
        }
        radioButton.setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The first button maps to server[1] and any other checked id maps to server[2].
                if (i == R.id.server1_radioBtn_loginActivity) {
                    AppContext.BaseUrl = AppContext.server[1];
                }else {
                    AppContext.BaseUrl = AppContext.server[2];
                }
            }
        });
    }

}
