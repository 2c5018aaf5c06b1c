/*
 * Edits one user profile that the host activity owns and hands out through getUserProfile. Field
 * widgets open dialogs through showPicker; the answers come back through the UserFieldListener
 * setters, each of which writes the profile, updates the form and calls updateSaveState. Photos
 * travel from openSource to the camera or gallery, then through onActivityResult to a crop
 * activity, or to cropCenter when none exists, with tempImageUri carrying the image between these
 * steps and across saved state. onStart wires the widget listeners and turns cancel into delete
 * when the database already holds the user.
 */
package com.ixrebex.milanlauncher.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.data.ScenarioLauncher;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.listeners.UserEditListener;
import com.ixrebex.milanlauncher.listeners.UserFieldListener;
import com.ixrebex.milanlauncher.fragments.dialogs.DatePickerFragment;
import com.ixrebex.milanlauncher.fragments.dialogs.GenderDialog;
import com.ixrebex.milanlauncher.fragments.dialogs.IconDialogFragment;
import com.ixrebex.milanlauncher.fragments.dialogs.PictureSourceDialog;
import com.ixrebex.milanlauncher.fragments.dialogs.ScenarioDialogFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

public class UserEditFragment extends Fragment
        implements UserFieldListener{

    /**
     * Host activity bound in onAttach; it owns the profile and receives change, save and cancel
     * events.
     */
    UserEditListener listener;
    boolean ready;
    /**
     * Set once the user supplies a photo, so a later gender choice keeps it instead of the default
     * picture; cleared for each new view.
     */
    boolean avatarChanged;
    /**
     * Image between the camera or gallery step and the crop step, the file deleted after cropping,
     * and the value kept in saved state.
     */
    Uri tempImageUri;

    /**
     * Returns a bitmap of at most 128x128 cut from the image centre, or null if the image cannot be
     * loaded. Example: a 640x480 image is cut starting at (256, 176); a 100x80 one is kept whole.
     */
    private Bitmap cropCenter(Uri imageUri){
        Bitmap bitmap, croppedBmp = null;
        try {
            // A load failure is only logged and leaves croppedBmp null, which cropImage checks
            // before using the result.
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            // Take a 128x128 square from the middle of the image, or all of a smaller side.
            croppedBmp = Bitmap.createBitmap(bitmap,
                    Math.max(0, bitmap.getWidth() / 2 - 64),
                    Math.max(0, bitmap.getHeight() / 2 - 64),
                    Math.min(128, bitmap.getWidth()),
                    Math.min(128, bitmap.getHeight())
            );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return croppedBmp;
    }

    /**
     * Enables the save button and sends onChanged only when the profile reports itself complete;
     * an incomplete profile leaves everything as it was.
     */
    void updateSaveState(boolean isComplete) {
        if (listener.getUserProfile().isComplete()) {
            Button saveButton = (Button) getView().findViewById(R.id.buttonSave);
            saveButton.setEnabled(true);
            listener.onChanged();
        }
    }

    /**
     * Reads title and icon from ScenarioLauncher; if either is null the previous display stays,
     * and the profile is never written here.
     */
    private void showScenario(String scenarioName) {
        ScenarioLauncher launcher = new ScenarioLauncher(getActivity());
        String title = launcher.getScenarioTitle(scenarioName);
        Drawable icon = launcher.getScenarioIcon(scenarioName);
        if (title != null && icon != null) {
            ImageView imageView = (ImageView) getView().findViewById(R.id.scenarioImageView);
            imageView.setImageDrawable(icon);
            TextView textView = (TextView) getView().findViewById(R.id.scenarioTextView);
            textView.setText(title);
        }
    }

    /**
     * Option 0 of openSource; the dialog is given this fragment so it can report back.
     */
    private void showIconPicker() {
        DialogFragment newFragment = IconDialogFragment.newInstance(this);
        newFragment.show(getFragmentManager(), "selectIcon");
    }

    /**
     * Asks a camera app to write a new timestamped JPEG at the external storage root; the result
     * comes back as request 1888, with tempImageUri already naming that file.
     */
    private void startCamera() {
        // Add the tmp avatar photo content to an Intent.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        tempImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "tmp_avatar_" + String.valueOf(System.currentTimeMillis())+".jpg"));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
        try {
            intent.putExtra("return-data", true);
            // With no camera app the exception is only logged, so nothing changes on screen.
            startActivityForResult(intent, 1888);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Option 2 of openSource; the picked image returns as request 1889.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1889);
    }

    /**
     * Asks a crop activity for a 1:1 image of 128x128 from tempImageUri, returned inline as
     * request 1890. With no crop activity, cropCenter cuts the centre directly and setAvatar
     * applies it, so onActivityResult never runs for that photo.
     */
    private void cropImage() {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(tempImageUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 128);
            cropIntent.putExtra("outputY", 128);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, 1890);
        } catch (ActivityNotFoundException anfe) {
            Bitmap croppedBmp = cropCenter(tempImageUri);
            if (croppedBmp != null){
                setAvatar(new BitmapDrawable(getActivity().getResources(), croppedBmp));
            }
        }
    }

    /**
     * Fills the form from the stored profile: name, birthday when set, gender label, scenario and
     * photo; onStart calls it only for a complete profile.
     */
    public void refreshFields(){
        EditText editNameText = (EditText) getView().findViewById(R.id.userNameTextView);
        editNameText.setText(listener.getUserProfile().getName());
        EditText editBirthdayText = (EditText) getView().findViewById(R.id.birthdayEditText);
        // Init values
        if (listener.getUserProfile().getBirthday() != null) {
            // Formats with the user's date setting, the same way setBirthday does.
            editBirthdayText.setText(DateFormat.getDateFormat(getActivity().getApplicationContext()).format(listener.getUserProfile().getBirthday()));
        }

        // Init gender (0: male, 1: female)
        EditText genderText = (EditText) getView().findViewById(R.id.genderEditText);
        // Gender is read from the field that setGender writes.
        switch (listener.getUserProfile().getGender()) {
            // Gender values other than 0 and 1 leave the text field as it was.
            case 0:
                genderText.setText(getText(R.string.gender_male));
                break;
            case 1:
                genderText.setText(getText(R.string.gender_female));
                break;
        }
        // Init default scenario
        showScenario(listener.getUserProfile().getScenarioName());

        // Init default avatar.
        ImageButton avatar = (ImageButton) getView().findViewById(R.id.userImageButton);
        avatar.setImageBitmap(listener.getUserProfile().getPhoto());
    }

    /**
     * Opens the dialog for one field by the code the click listeners pass; each dialog receives
     * this fragment to answer to, and the date and gender dialogs also receive the current value.
     * Codes outside 0 to 3 do nothing.
     */
    void showPicker(int field) {

        // 0: birthday, 1: gender, 2: avatar, 3: scenario
        switch (field) {
            case 0:
                DialogFragment newFragment = DatePickerFragment.newInstance(this, listener.getUserProfile().getBirthday());
                newFragment.show(getFragmentManager(), "datePicker");
                break;
            case 1:
                newFragment = GenderDialog.newInstance(this, listener.getUserProfile().getGender());
                newFragment.show(getFragmentManager(), "genderPicker");
                break;
            case 2:
                newFragment = PictureSourceDialog.newInstance(this);
                newFragment.show(getFragmentManager(), "picturePicker");
                break;
            case 3:
                newFragment = ScenarioDialogFragment.newInstance(this);
                newFragment.show(getFragmentManager(), "scenarioPicker");
                break;
        }
    }

    /**
     * Shows and stores a chosen drawable and sets avatarChanged, so setGender will no longer swap
     * in a default picture.
     */
    @Override
    public void setAvatar(Drawable photo) {
        ImageButton imageButton = (ImageButton) getView().findViewById(R.id.userImageButton);
        imageButton.setImageDrawable(photo);
        listener.getUserProfile().setPhotoFromDrawable(photo);
        avatarChanged = true;
        updateSaveState(true);
    }

    /**
     * The name is stored even when showScenario finds no title or icon for it and keeps the old
     * display.
     */
    @Override
    public void setScenario(String scenarioName) {
        showScenario(scenarioName);
        listener.getUserProfile().setScenarioName(scenarioName);
        updateSaveState(true);

    }

    /**
     * Without a view the call is ignored entirely, so the profile keeps its old birthday; the text
     * is formatted from the value just stored.
     */
    @Override
    public void setBirthday(Date selected) {
        if (getView() != null){
            EditText editBirthdayText = (EditText) getView().findViewById(R.id.birthdayEditText);
            listener.getUserProfile().setBirthday(selected);
            editBirthdayText.setText(DateFormat.getDateFormat(getActivity().getApplicationContext()).format(listener.getUserProfile().getBirthday()));
            updateSaveState(true);
        }
    }

    /**
     * Relabels cancel as delete; CancelButtonListener checks this same label to decide whether to
     * ask for confirmation.
     */
    public void setDeleteMode(){
        Button cancelButton = (Button) getView().findViewById(R.id.buttonCancel);
        cancelButton.setText(getText(R.string.delete));
    }

    /**
     * Stores the gender and derives defaults from it: 0 sets the space scenario and boy picture, 1
     * the flowers scenario and girl picture. The scenario is overwritten on every call, while the
     * picture replaces the photo only while avatarChanged is false.
     */
    @Override
    public void setGender(int selected) {
        listener.getUserProfile().setGender(selected);
        EditText text = (EditText) getView().findViewById(R.id.genderEditText);
        // -1 marks a gender without a default picture; the button then keeps its current image.
        int res = -1;
        switch (listener.getUserProfile().getGender()) {
            case 0:
                text.setText(getText(R.string.gender_male));
                showScenario("space");
                listener.getUserProfile().setScenarioName("space");
                res = R.drawable.user_boy;
                break;
            case 1:
                text.setText(getText(R.string.gender_female));
                showScenario("flowers");
                listener.getUserProfile().setScenarioName("flowers");
                res = R.drawable.user_girl;
                break;
        }
        if (!avatarChanged) {
            ImageButton img = (ImageButton) getView().findViewById(R.id.userImageButton);
            if (res != -1) {
                img.setImageResource(res);
            }
            Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(),  res);
            listener.getUserProfile().setPhoto(icon);
        }
        updateSaveState(true);
    }

    @Override
    public void openSource(int option) {
        switch(option){
            case 0:
                showIconPicker();
                break;
            case 1:
                startCamera();
                break;
            case 2:
                pickFromGallery();
                break;
        }
    }

    /**
     * Camera (1888) and gallery (1889) results both go to cropImage, the gallery one after taking
     * the picked URI; the crop result (1890) becomes the photo and the temporary file is removed.
     * Results other than RESULT_OK, such as a cancelled camera, are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 1888: camera, 1889: gallery, 1890: crop
            switch (requestCode) {
                case 1888:
                    // startCamera already pointed tempImageUri at the captured file.
                    cropImage();
                    break;
                case 1889:
                    tempImageUri = data.getData();
                    cropImage();
                    break;
                case 1890:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                        ImageButton img = (ImageButton) getView().findViewById(R.id.userImageButton);
                        img.setImageBitmap(bitmap);
                        avatarChanged = true;
                        listener.getUserProfile().setPhoto(bitmap);
                    }
                    // Removes the camera's temporary JPEG; the exists check skips paths that name
                    // no file.
                    File f = new File(tempImageUri.getPath());
                    if (f.exists()) f.delete();
                    // Runs even when no bitmap came back, in which case the photo stays as it was.
                    updateSaveState(true);
                    break;
            }
        }
    }

    /**
     * A host that does not implement UserEditListener fails here with a ClassCastException naming
     * the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (UserEditListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnUserEditListener");
        }
    }
    /**
     * Restoring tempImageUri lets a crop result that arrives after the fragment was recreated
     * still find its image.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ready = false;
        avatarChanged = false;
        if (savedInstanceState != null) tempImageUri = savedInstanceState.getParcelable("tempImageUri");
        return inflater.inflate(R.layout.edituser, container, false);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A camera or crop activity may outlive this process; its result still needs the file.
        outState.putParcelable("tempImageUri", tempImageUri);
    }
    /**
     * Runs on every start, so click listeners are replaced and another name watcher is added each
     * time. On later starts the earlier watcher sees refreshFields set an equal name and records
     * no change.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Hide the software keyboard position on startup
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // A new, incomplete profile keeps the layout's own field contents.
        if (listener.getUserProfile().isComplete()) {
            refreshFields();
        }
        EditText nameEdit = (EditText) getView().findViewById(R.id.userNameTextView);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        EditText birthdayEdit = (EditText) getView().findViewById(R.id.birthdayEditText);
        birthdayEdit.setOnClickListener(new BirthdayClickListener(this));
        EditText genderEdit = (EditText) getView().findViewById(R.id.genderEditText);
        genderEdit.setOnClickListener(new GenderClickListener(this));
        ImageButton avatarButton = (ImageButton) getView().findViewById(R.id.userImageButton);
        avatarButton.setOnClickListener(new AvatarClickListener(this));
        LinearLayout scenarioButton = (LinearLayout) getView().findViewById(R.id.scenarioView);
        scenarioButton.setOnClickListener(new ScenarioClickListener(this));

        // If this user already exists, then it should become "delete"
        Button cancelButton = (Button) getView().findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new CancelButtonListener(this, cancelButton));
        Button saveButton = (Button) getView().findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(new SaveClickListener(this));

        LauncherDatabase launcherDatabase = new LauncherDatabase(this.getActivity());
        // A user already stored under this user id is an existing one, so cancel becomes
        // delete.
        UserProfile user = launcherDatabase.getUser(listener.getUserProfile().getUserId());
        if (user != null) {
            setDeleteMode();
        }
    }
}
