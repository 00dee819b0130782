/*
 * Declares the fields for the settings screen's two buttons and two switches, plus static
 * factories that inflate or bind the fragment_setting layout. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads that take one. The
 * inflate forms build a new view tree, while bind wraps one that is already inflated. The layout
 * declares no variables, so this type adds no getters or setters.
 */
package org.obvinia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.obvinia.R;

public abstract class FragmentSettingBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonSelectLanguage;

    @NonNull
    public final Button buttonUpdateTotally;

    @NonNull
    public final Switch fullScreenSwitch;

    @NonNull
    public final Switch viewScreenOnSwitch;

    /**
     * _localFieldCount tells the base class how many observable slots to allocate. The view
     * arguments arrive already found and cast by the subclass.
     */
    protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     Button buttonSelectLanguage, Button buttonUpdateTotally, Switch fullScreenSwitch,
                                     Switch viewScreenOnSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSelectLanguage = buttonSelectLanguage;
        this.buttonUpdateTotally = buttonUpdateTotally;
        this.fullScreenSwitch = fullScreenSwitch;
        this.viewScreenOnSwitch = viewScreenOnSwitch;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new tree is added to root. When it is false, root is only
        // used for layout parameters, and root may be null.
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
    }

    public static FragmentSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a fragment_setting layout. bind is given that
        // layout id to choose the binding class.
        return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
    }
}
