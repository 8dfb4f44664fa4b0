/*
 * Drives the profile edit screen from a ProfileEditViewModel. onCreate creates the view model,
 * registers the image picker and starts observing state, and every change to the screen then comes
 * through onStateChanged, which branches on the state's subclass. Button taps and option rows only
 * call the view model, and its answers come back as states. Those states rebuild or refresh the
 * rows, fill the nick, open value or avatar dialogs, launch the picker or open the avatar editing
 * screen. Row i of optionsList always stands for the i-th option of the last OptionsLoaded list.
 */
package app.profile;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;

import app.dialog.DefaultDialog;
import app.lobby.AppTypes;
import app.main.R;
import app.text.AppUtils;
import app.ui.ChatUserState;

import java.util.ArrayList;

import main.ViewIds;

/**
 * Edit profile screen: one ProfileOptionView row per profile option, a save button, and the
 * avatar change flow (cooldown / change dialog, image picker, then the crop screen).
 */
public class ProfileEditFragment extends NavigationFragment implements ProfileOptionView.OptionListener {
    private ProfileEditViewModel profileViewModel;
    private ActivityResultLauncher<String> avatarPicker;
    /**
     * One ProfileOptionView per option, in the order of the last OptionsLoaded list; ValueChanged
     * states index into it.
     */
    private LinearLayout optionsList;
    private TextControl nickText;

    /**
     * Arguments are attached only when given, so with null getArguments stays null.
     */
    public static ProfileEditFragment newInstance(Bundle args) {
        ProfileEditFragment fragment = new ProfileEditFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model and its state outlive view rebuilds. The
        // picker below is registered in onCreate because the Activity Result API refuses
        // registration once the fragment is past CREATED.
        profileViewModel = new ViewModelProvider(this).get(ProfileEditViewModel.class);
        // A picked image is handed to the view model; a cancelled pick gives null and does nothing.
        avatarPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                profileViewModel.pickAvatar(uri);
            }
        });
        // Observed with the fragment's lifecycle rather than the view's, so a state can arrive
        // while no view exists; that is why the handlers check optionsList and nickText for null.
        profileViewModel.getState().observe(this, this::onStateChanged);
    }

    /**
     * The header is looked up in the view passed in, not in the content view that
     * createContentView builds.
     */
    @Override
    protected void onViewInflated(View view) {
        ((TextControl) view.findViewById(ViewIds.headerTitle)).setText(AppUtils.localizeTitleCase("profile_edit"));
    }

    @Override
    public View createContentView(LayoutInflater inflater, View fragmentView, Bundle savedInstanceState) {
        // Inflated without a parent, so it is only built and returned here, not attached.
        View view = inflater.inflate(R.layout.fragment_profile_edit, null, false);
        optionsList = view.findViewById(R.id.profileEditOptions);
        nickText = view.findViewById(R.id.profileEditNick);
        ImageControl avatarButton = view.findViewById(R.id.profileEditAvatar);
        // The tap does not open anything itself; the picker or a dialog opens only when a matching
        // avatar state reaches onStateChanged.
        avatarButton.setOnClickListener(v -> profileViewModel.refreshAvatarStatus());
        ButtonControl saveButton = view.findViewById(R.id.profileEditSave);
        saveButton.setOnClickListener(v -> profileViewModel.saveProfile());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so a view rebuilt from the back stack asks again and fills
        // its new nickText and optionsList.
        profileViewModel.showUser();
        // Asks the server for the profile; the answer arrives as OptionsLoaded.
        profileViewModel.commitAndReload();
    }

    /**
     * A state that matches none of the branches is ignored.
     */
    private void onStateChanged(ProfileEditViewModel.ProfileEditState state) {
        if (state instanceof ProfileEditViewModel.ProfileEditState.UserLoaded) {
            ChatUserState user = ((ProfileEditViewModel.ProfileEditState.UserLoaded) state).getUser();
            if (nickText != null) {
                nickText.setText(user.getNickName());
            }
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.OptionsLoaded) {
            showOptions(((ProfileEditViewModel.ProfileEditState.OptionsLoaded) state).getOptions());
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.OptionSelected) {
            pickValue(((ProfileEditViewModel.ProfileEditState.OptionSelected) state).getOption());
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.ValueChanged) {
            int index = ((ProfileEditViewModel.ProfileEditState.ValueChanged) state).getValue();
            // With 3 rows, an index of 3 or -1 would make getChildAt return null and refresh would
            // throw; such indexes are skipped.
            if (optionsList != null && index >= 0 && index < optionsList.getChildCount()) {
                ((ProfileOptionView) optionsList.getChildAt(index)).refresh();
            }
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.ResetState) {
            // Refreshes every existing row in place without rebuilding it.
            refreshOptions();
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.AvatarCooldown) {
            String date = ((ProfileEditViewModel.ProfileEditState.AvatarCooldown) state).getDate();
            // Both avatar dialogs share avatarDialogListener, so their primary button opens the
            // same picker that EmptyState launches directly.
            dialogManager2.showChangePendingAvatar(requireActivity(), date, avatarDialogListener());
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.DefaultState) {
            dialogManager2.showChangeAvatar(requireActivity(), avatarDialogListener());
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.EmptyState) {
            // No avatar yet: straight to the picker.
            avatarPicker.launch("image/*");
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.AvatarPicked) {
            ProfileEditViewModel.setAvatarUriDefault(profileViewModel, null, 1, null);
        } else if (state instanceof ProfileEditViewModel.ProfileEditState.AvatarChosen) {
            // The state's bundle is passed unchanged to the EDIT_AVATAR screen.
            openSubMenuWithBundle(AppTypes.Screen.EDIT_AVATAR, ((ProfileEditViewModel.ProfileEditState.AvatarChosen) state).getArgs());
        }
    }

    /**
     * A new listener is made on each call; it reaches avatarPicker and profileViewModel of this
     * fragment.
     */
    private DefaultDialog.DefaultDialogListener avatarDialogListener() {
        return new DefaultDialog.DefaultDialogListener() {
            @Override
            public void onPrimaryClicked() {
                avatarPicker.launch("image/*");
            }

            @Override
            public void onSecondaryClicked() {
                // Default: the uploaded avatar is deleted (WebPictureCache.refresh).
                profileViewModel.stopListening();
            }
        };
    }

    private void showOptions(ArrayList<FilterOption> options) {
        // Without a view, the options are dropped, not kept for later.
        if (optionsList == null) {
            return;
        }
        // Clearing first means a second OptionsLoaded replaces the rows instead of appending to
        // them, which keeps row positions equal to option positions.
        optionsList.removeAllViews();
        for (FilterOption option : options) {
            // Each row reports back to this fragment through onOptionChanged and onOptionSelected.
            optionsList.addView(new ProfileOptionView(requireContext(), option, this));
        }
    }

    private void refreshOptions() {
        if (optionsList == null) {
            return;
        }
        // The cast holds because showOptions adds only ProfileOptionView rows.
        for (int i = 0; i < optionsList.getChildCount(); i++) {
            ((ProfileOptionView) optionsList.getChildAt(i)).refresh();
        }
    }

    /**
     * A choice option picks its value from a list; a two-column option (LineMode.DOUBLE) then
     * picks its second value from its choices.
     */
    private void pickValue(FilterOption option) {
        String[] values = option.getValues();
        new AlertDialog.Builder(requireContext())
                .setTitle(option.getLabel2())
                .setItems(values, (dialog, which) -> {
                    // Picking an item dismisses the first dialog. If the second dialog is
                    // cancelled, nothing is applied, so the first pick is lost as well.
                    if (option.getLineMode() == LineMode.DOUBLE) {
                        String[] choices = option.getChoices();
                        new AlertDialog.Builder(requireContext())
                                .setTitle(option.getLabel2())
                                .setItems(choices, (dialog2, which2) -> applyValues(values[which], choices[which2]))
                                .show();
                    } else {
                        // For values ["A", "B"], tapping the second item calls applyValues("B",
                        // "").
                        applyValues(values[which], "");
                    }
                })
                .show();
    }

    private void applyValues(String primary, String secondary) {
        // Values are applied before showOptions runs, so whatever showOptions publishes is read
        // after the change.
        profileViewModel.applyOptionValues(primary, secondary);
        profileViewModel.showOptions();
    }

    @Override
    public void onOptionChanged(FilterOption filterOption) {
        profileViewModel.selectOption(filterOption);
        // Uses the option's display text as the primary value and an empty second value, as the
        // single-column branch of pickValue does.
        profileViewModel.applyOptionValues(filterOption.getDisplayText(), "");
    }

    @Override
    public void onOptionSelected(FilterOption filterOption) {
        // Only selects the option; unlike onOptionChanged, no value is applied.
        profileViewModel.selectOption(filterOption);
    }
}
