/*
 * Callback receiving the list of User drivers on success, or a BaseListener error.
 */
package com.dravimex.deliver.infrastructure.Listener;

import com.dravimex.deliver.models.User;

import java.util.ArrayList;

public interface DriverListListener extends BaseListener {
    void onSuccessListener(ArrayList<User> drivers);
}
