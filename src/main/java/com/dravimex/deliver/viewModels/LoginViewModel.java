/*
 * Drives the login and profile-completion screens through two-way bound text fields. login posts
 * the credentials with Ion and routes the returned user either to MyRunshitActivity or to
 * EditProfileActivity. updateProfile validates the profile fields, copies them onto the held user
 * and posts it. Both requests share the showProgress flag, which is raised before sending and
 * lowered again on each path that ends the request. The context must be an AppCompatActivity,
 * because the callbacks cast it to one to start and finish activities.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.EditProfileActivity;
import com.dravimex.deliver.UI.MyRunshitActivity;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.UserLogin;
import com.dravimex.deliver.api.models.requests.LoginUser;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.Helper;
import com.dravimex.deliver.models.UpdateProfileModel;
import com.dravimex.deliver.models.User;
import com.dravimex.deliver.models.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.net.ConnectException;

public class LoginViewModel extends BaseViewModel<UserModel> {
    /**
     * Each text field is set to "" in the constructor, so updateProfile can call length() and
     * isEmpty() on them without null checks unless a binding writes null.
     */
    private ObservableField<String> username = new ObservableField<>();
    private ObservableField<String> password = new ObservableField<>();
    private ObservableField<String> mobile = new ObservableField<>();
    private ObservableField<String> nationalCode = new ObservableField<>();
    private ObservableField<String> firstName = new ObservableField<>();
    private ObservableField<String> lastName = new ObservableField<>();
    private ObservableField<Boolean> showProgress = new ObservableField<>();

    /**
     * The user being completed on the profile screen. updateProfile writes the edited fields into
     * it and saves it, so it must be supplied through setUser first or that call fails with a
     * NullPointerException.
     */
    private User user;

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public LoginViewModel(Context context) {
        super(context);
        this.username.set("");
        this.password.set("");
        this.mobile.set("");
        this.nationalCode.set("");
        this.firstName.set("");
        this.lastName.set("");
        this.showProgress.set(false);
    }

    @Bindable
    public String getUsername() {
        return username.get();
    }

    public LoginViewModel setUsername(String username) {
        this.username.set(username);
        notifyPropertyChanged(BR.username);
        return this;
    }

    @Bindable
    public String getPassword() {
        return password.get();
    }

    public LoginViewModel setPassword(String password) {
        this.password.set(password);
        notifyPropertyChanged(BR.password);
        return this;
    }

    @Bindable
    public String getMobile() {
        return mobile.get();
    }

    public LoginViewModel setMobile(String mobile) {
        this.mobile.set(mobile);
        notifyPropertyChanged(BR.mobile);
        return this;
    }

    @Bindable
    public String getNationalCode() {
        return nationalCode.get();
    }

    public LoginViewModel setNationalCode(String nationalCode) {
        this.nationalCode.set(nationalCode);
        notifyPropertyChanged(BR.nationalCode);
        return this;
    }

    @Bindable
    public String getFirstName() {
        return firstName.get();
    }

    public LoginViewModel setFirstName(String firstName) {
        this.firstName.set(firstName);
        notifyPropertyChanged(BR.firstName);
        return this;
    }

    @Bindable
    public String getLastName() {
        return lastName.get();
    }

    public LoginViewModel setLastName(String lastName) {
        this.lastName.set(lastName);
        notifyPropertyChanged(BR.lastName);
        return this;
    }

    @Bindable
    public Boolean getShowProgress() {
        return showProgress.get();
    }

    public LoginViewModel setShowProgress(Boolean showProgress) {
        this.showProgress.set(showProgress);
        notifyPropertyChanged(BR.showProgress);
        return this;
    }

    /**
     * Sends the credentials as a JSON string in the "input" form field of a POST body to the login
     * endpoint, so they stay out of the URL.
     */
    public void login(View view) {
        // Raised before the network check so the spinner shows at once; the offline branch lowers
        // it again.
        setShowProgress(true);
        LoginUser loginUser=new LoginUser();
        // The inner User is created from a throwaway outer instance because an inner class needs
        // an enclosing LoginUser. It is then attached to loginUser, which is the object actually
        // serialized.
        loginUser.setUser(new LoginUser().new User().setPassword(getPassword()).setUsername(getUsername()));
        String input= new Gson().toJson(loginUser);
        if (Helper.isNetworkAvailable(getCurrentContext())){
            Ion.with(getCurrentContext())
                    .load("POST",AppContext.BaseUrl+"login")
                    .setBodyParameter("input", input)
                    .as(new TypeToken<ApiResponse<UserLogin>>(){})
                    .setCallback(new FutureCallback<ApiResponse<UserLogin>>() {
                        @Override
                        public void onCompleted(Exception e, ApiResponse<UserLogin> result) {
                            // Only a ConnectException gets the connection-error message and an
                            // early return. Any other outcome falls into the try block, where a
                            // failure while reading result ends in the generic error toast.
                            if (e instanceof ConnectException){
                                e.printStackTrace();
                                String message = AppContext.context.getString(R.string.connection_error);
                                Toast.makeText(AppContext.context, message, Toast.LENGTH_LONG).show();
                                setShowProgress(false);
                                return;
                            }
                            AppCompatActivity currentActivity=(AppCompatActivity)getCurrentContext();
                            try {
                                if (result.isResult() && result.getObjects()!=null){
                                    // Stored users are cleared before the new one is handled. The
                                    // save itself happens in navigateToRunshitActivity, so the
                                    // edit-profile branch leaves no user stored at this point.
                                    User.deleteAll(User.class);
                                    User user=result.getObjects().getUser();
                                    Toast.makeText(currentActivity,result.getMessage(),Toast.LENGTH_LONG).show();
                                    // Users with access 17 must have both a national code and a
                                    // mobile number on record; if either is null or empty, they
                                    // are sent to profile editing. Every other access value goes
                                    // straight to MyRunshitActivity.
                                    if (user.getAccess()==17){
                                        if(user.getNationalCode()!=null && !user.getNationalCode().isEmpty() && user.getMobileNumber()!=null && !user.getMobileNumber().isEmpty())
                                            navigateToRunshitActivity(user);
                                        else
                                            navigateToEditProfileActivity(user);
                                    }else
                                        navigateToRunshitActivity(user);
                                }else {
                                    Toast.makeText(currentActivity,result.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception ex){
                                Toast.makeText(currentActivity,"خطایی رخ داده است", Toast.LENGTH_LONG).show();
                            }finally {
                                // Runs after success, after a server rejection and after the
                                // catch, so the spinner cannot stay on once a response has been
                                // handled.
                                setShowProgress(false);
                            }
                    }
                    });
        }else {
            setShowProgress(false);
            Toast.makeText(AppContext.context,"دستگاه شما به اینترنت متصل نیست",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the user before starting MyRunshitActivity, then finishes the login activity so that
     * Back does not return to it.
     */
    private void navigateToRunshitActivity(User user) {
        AppCompatActivity appCompatActivity=(AppCompatActivity)getCurrentContext();
        user.save();
        appCompatActivity.startActivity(new Intent(appCompatActivity, MyRunshitActivity.class));
        appCompatActivity.finish();
    }

    /**
     * Passes the user as an Intent extra without saving it and does not finish the current
     * activity.
     */
    private void navigateToEditProfileActivity(User user) {
        AppCompatActivity currentActivity=(AppCompatActivity)getCurrentContext();
        Intent intent=new Intent(currentActivity, EditProfileActivity.class);
        intent.putExtra("user", user);
        currentActivity.startActivity(intent);
    }

    public void updateProfile(View view) {
        // The mobile must be exactly 11 characters and start with "09". For example, "09123456789"
        // passes, while "9123456789" (10 characters) or "08123456789" is rejected. The checks run
        // in order and stop at the first failure, so each tap shows at most one toast.
        if(getMobile().length()!=11 || !getMobile().startsWith("09"))
        {
            Toast.makeText(getCurrentContext(),"شماره موبایل معتبر نمیباشد",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkNationalCodeIsValid(getNationalCode()))
        {
            Toast.makeText(getCurrentContext(),"کد ملی معتبر نمیباشد",Toast.LENGTH_SHORT).show();
            return;
        }
        if (getFirstName().isEmpty())
        {
            Toast.makeText(getCurrentContext(),"نام خود را وارد کنید",Toast.LENGTH_SHORT).show();
            return;
        }
        if (getLastName().isEmpty())
        {
            Toast.makeText(getCurrentContext(),"نام خانوادگی خود را وارد کنید",Toast.LENGTH_SHORT).show();
            return;
        }
        // Raised only after all four checks pass, so a rejected form never shows the spinner.
        setShowProgress(true);
        // The edited values are written into the held user before sending, so they stay on it even
        // if the request then fails.
        user.setNationalCode(getNationalCode());
        user.setMobileNumber(getMobile());
        user.setFirstName(getFirstName());
        user.setLastName(getLastName());
        UpdateProfileModel updateProfileModel=new UpdateProfileModel();
        updateProfileModel.setUser(user);
        String input=new Gson().toJson(updateProfileModel);
        if (Helper.isNetworkAvailable(getCurrentContext())){
            // Unlike login, the JSON goes out as the "input" query parameter of the POST rather
            // than as a body field.
            Ion.with(getCurrentContext())
                    .load("POST",AppContext.BaseUrl+"update_profile")
                    .addQuery("input",input)
                    .as(new TypeToken<ApiResponse<UserLogin>>(){})
                    .setCallback(new FutureCallback<ApiResponse<UserLogin>>() {
                        @Override
                        public void onCompleted(Exception e, ApiResponse<UserLogin> result) {
                            if (e instanceof ConnectException){
                                e.printStackTrace();
                                String message = AppContext.context.getString(R.string.connection_error);
                                Toast.makeText(AppContext.context, message, Toast.LENGTH_LONG).show();
                                setShowProgress(false);
                                return;
                            }
                            AppCompatActivity appCompatActivity=(AppCompatActivity)getCurrentContext();
                            try {
                                // On success, the updated user is saved locally and
                                // MyRunshitActivity replaces the current activity. A rejected
                                // request only shows the server message and leaves the form as it
                                // is.
                                if (result.isResult() && result.getObjects()!=null){
                                    setShowProgress(false);
                                    user.save();
                                    appCompatActivity.startActivity(new Intent(appCompatActivity, MyRunshitActivity.class));
                                    appCompatActivity.finish();
                                }else {
                                    Toast.makeText(appCompatActivity,result.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception ex){
                                Toast.makeText(appCompatActivity,"خطایی رخ داده است", Toast.LENGTH_LONG).show();
                            }finally {
                                setShowProgress(false);
                            }
                        }
                    });
        }else {
            setShowProgress(false);
            Toast.makeText(AppContext.context, "دستگاه شما به اینترنت متصل نیست", Toast.LENGTH_LONG).show();
        }
    }

    // Verifies the mod-11 check digit (last digit) of a 10-digit national code.
    private boolean checkNationalCodeIsValid(String nationalCode) {
        int nationalCodeLength=10;
        // Rejects any length other than ten and any non-digit character, so "12345" and
        // "12345678a0" both fail here.
        if (nationalCode.length()!=nationalCodeLength || !TextUtils.isDigitsOnly(nationalCode)){
            return false;
        }else {
            // Only digits reach here, and 10 digits always fit in a long.
            long longNationalNumber=Long.parseLong(nationalCode);
            byte[] nationalNumber = new byte[nationalCodeLength];
            for (int i=0;i<10;i++){
                // Taking digits off the right fills the array in reverse: index 0 holds the last
                // (check) digit and index 9 the first. Because the loop runs ten times, leading
                // zeros become zeros at the high indexes.
                nationalNumber[i] = (byte)(longNationalNumber % 10);
                longNationalNumber = longNationalNumber /10;
            }
            int sum = 0;
            // Weights the first nine digits from 10 down to 2, with index i getting weight i+1.
            // For "1234567891": 1*10 + 2*9 + 3*8 + 4*7 + 5*6 + 6*5 + 7*4 + 8*3 + 9*2 = 210.
            for (int i=9;i>0;i--){
                sum = sum + (nationalNumber[i] * (i+1));
            }
            int divideRemain=sum % 11;
            // A remainder below 2 must equal the check digit itself; otherwise the check digit
            // must be 11 minus the remainder. For 210, 210 % 11 = 1, so the check digit must be 1
            // and "1234567891" passes. A remainder of 5 would need a check digit of 6.
            if (divideRemain < 2){
                return nationalNumber[0]==divideRemain;
            }else {
                return nationalNumber[0]==(11-divideRemain);
            }
        }
    }
}
