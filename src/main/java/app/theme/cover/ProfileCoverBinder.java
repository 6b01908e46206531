/*
 * Connects ProfileCover items to ProfileCoverViewHolder in the list framework. getDataType reports
 * ProfileCover.class, and onCreateViewHolder builds a holder from the parent only, ignoring the
 * inflater and the view type.
 */
package app.theme.cover;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syravia.common.theme.api.bean.ProfileCover;

import app.core.base.ui.list.BaseItemBinder;

public class ProfileCoverBinder extends BaseItemBinder<ProfileCover, ProfileCoverViewHolder> {

    @Override
    public @NonNull ProfileCoverViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new ProfileCoverViewHolder(parent);
    }

    @Override
    public @NonNull
    Object getDataType() {
        return ProfileCover.class;
    }
}
