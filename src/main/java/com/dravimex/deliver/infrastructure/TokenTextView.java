package com.dravimex.deliver.infrastructure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.City;
import com.dravimex.deliver.models.State;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Token field holding State or City objects; each token shows the object's name.
 */
public class TokenTextView extends TokenCompleteTextView<Object> {

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Object object) {
        // The view is inflated against the parent for its layout params but not attached. The root
        // of custome_ui_token must be a TextView, or this cast throws.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custome_ui_token, (ViewGroup) getParent(), false);
        // Any object that is not a State is cast to City, so a token of another type throws
        // ClassCastException.
        view.setText(object instanceof State ? ((State) object).getName() : ((City) object).getName());
        return view;
    }

    /**
     * Typed text that matches no suggestion becomes the adapter's placeholder (number "-1"), which
     * savePickup rejects. A field with no adapter makes no token.
     */
    @Override
    protected Object defaultObject(String completionText) {
        // The completion text is lower-cased before the adapter lookup.
        if (getAdapter() instanceof CustomStateArrayAdapter)
            return ((CustomStateArrayAdapter) getAdapter()).getState(completionText.toLowerCase());
        if (getAdapter() instanceof CustomCityArrayAdapter)
            return ((CustomCityArrayAdapter) getAdapter()).getCity(completionText.toLowerCase());
        // With no adapter, or an adapter of another type, no token is created.
        return null;
    }
}
