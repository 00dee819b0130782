/*
 * Shows the fixed profile layout and adds no behavior of its own.
 */
package org.obvinia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.obvinia.R;

public class ProfileFragment extends Fragment {

    public ProfileFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return  inflater.inflate(R.layout.fragment_profile, container, false);
    }
}
