/*
 * Shows one account's info page in the web view and lets the user replace the profile photo
 * natively. The photo flow runs from showImageChooserDialog to either the camera, after a
 * permission round trip through onRequestPermissionsResult, or the gallery. It ends in
 * onActivityResult, which decodes a bitmap and uploads it. On success it stores the returned URL
 * in the account and reloads the page. The account comes from the launching intent's user-name
 * extra; the upload falls back to the current account.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.io.InputStream;

/** The account-info page (name, photo, security) of one account. */
public class AccountInfoActivity extends BaseWebViewActivity {
    static final String ACCOUNT_INFO_PATH = "myaccount/personal-info";
    /**
     * The three codes are distinct. The two activity results are told apart in onActivityResult,
     * and the permission code is matched in onRequestPermissionsResult.
     */
    static final int REQUEST_CODE_CAMERA = 1;
    static final int REQUEST_CODE_PICK_IMAGE = 2;
    static final int REQUEST_CODE_CAMERA_PERMISSION = 3;

    /** Asks where the new profile photo comes from: the camera (item 0) or the gallery. */
    public void showImageChooserDialog() {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.phoenix_take_photo), getString(R.string.phoenix_choose_photo)},
                        new PermissionDialogClickListener(this))
                .show();
    }

    /** Opens the camera, once the camera permission is granted (asked for first when it is not). */
    public void checkPermissionAndStartCamera(Activity activity) {
        // Without the permission nothing starts now; the camera opens later, from
        // onRequestPermissionsResult, only if the user grants it.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
            return;
        }
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
    }

    /** Opens the gallery to pick an image. */
    public void startImagePickerActivity() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as from an interrupted request, or a denial does nothing. Only
        // the first result is checked because only the camera permission is asked for.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermissionAndStartCamera(this);
        }
    }

    /** The photo taken or picked becomes the account's profile image, uploaded to the sign-in service. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null) {
            // The capture intent sets no output location, so the image arrives as the bitmap in
            // the "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE && data.getData() != null) {
            // Try-with-resources closes the stream. An IOException leaves bitmap null, and so does
            // an image BitmapFactory cannot decode.
            try (InputStream image = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(image);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            return;
        }
        // The user name is read once before the upload, so the callback updates the account the
        // photo was chosen for.
        final String userName = getUserName();
        new UploadProfileImageTask(bitmap).execute(this, userName, new UploadProfileImageTask.UploadProfileImageListener() {
            @Override
            public void onSuccess(String url) {
                IAccount account = AuthManager.getInstance(AccountInfoActivity.this).getAccount(userName);
                // Only the Account implementation can take user data. For another IAccount the URL
                // is not stored, though the page still reloads.
                if (account instanceof Account) {
                    ((Account) account).setUserData(Account.KEY_IMAGE_URI, url);
                }
                loadUrl(getUrl());
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure code and message are not shown; the user sees a generic retry toast.
                Toast.makeText(AccountInfoActivity.this, R.string.phoenix_try_again_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The account's session ended: its sign-in page opens with the given login filled in. */
    public void onRefreshTokenSignInWithLoginHint(String loginHint) {
        startActivity(new Auth.SignIn().setLoginHint(loginHint).build(this));
    }

    /** The account this page is about: the one it was opened for, else the current one. */
    private String getUserName() {
        String userName = getIntent().getStringExtra(IntentBuilder.EXTRA_USER_NAME);
        return userName != null ? userName : CurrentAccount.get(this);
    }

    @Override
    public String getUrl() {
        Uri.Builder builder = new Uri.Builder().scheme(AuthConfig.getLoginScheme(this)).encodedAuthority(AuthConfig.getLoginHost(this))
                .appendEncodedPath(ACCOUNT_INFO_PATH);
        // Unlike getUserName there is no fallback to the current account, so without the extra the
        // page loads with no login parameter.
        String userName = getIntent().getStringExtra(IntentBuilder.EXTRA_USER_NAME);
        if (userName != null) {
            builder.appendQueryParameter("login", userName);
        }
        return builder.build().toString();
    }

    @Override
    public String getScreenName() {
        return "AccountInfoActivity";
    }
}
