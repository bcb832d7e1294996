/*
 * Shows the profile-editing layout through data binding, backed by a LoginViewModel preloaded with
 * the User passed in the intent.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.EditProfileLayoutBinding;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.viewModels.LoginViewModel;

public class EditProfileActivity extends AppCompatActivity {

    private LoginViewModel login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditProfileLayoutBinding editProfileLayoutBinding = DataBindingUtil.setContentView(this, R.layout.edit_profile_layout);
        login=new LoginViewModel(this);

        // Expects a serialized User under the "user" key; if it is absent, null is passed to
        // setUser, and an object of another type makes the cast throw.
        User user=(User)getIntent().getSerializableExtra("user");
        login.setUser(user);
        editProfileLayoutBinding.setLoginVM(login);


    }

}
