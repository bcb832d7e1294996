package com.dravimex.deliver.models.customer;

import java.util.ArrayList;
import java.util.List;

/**
 * The list starts empty, so getUser never returns null unless setUser is given null.
 */
public class Objects {
    private List<User> user = new ArrayList<>();

    public List<User> getUser() {
        return user;
    }

    /**
     * The list passed in is stored as-is, so later changes by the caller show through getUser.
     */
    public Objects setUser(List<User> user) {
        this.user = user;
        return this;
    }
}
