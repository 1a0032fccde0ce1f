/*
 * Scans QR codes from the back camera on a portrait screen with an optional instruction panel.
 * onCreate wires the layout, builds a QR-only BarcodeDetector and a CameraSource over it, asks for
 * camera permission when it is missing, and attaches a BarcodeProcessor to the detector. When
 * permission is granted later, onRequestPermissionsResult starts the camera on the SurfaceView's
 * holder and attaches a new processor, while a refusal shows an error dialog. onResume shows or
 * hides the instruction panel from a stored preference each time the screen returns.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.quatador.mobile.ads.sponsoredmoments.adfeedback.IndexedClickListener;

import java.io.IOException;

public class QrScannerActivity extends QRBaseActivity {
    public static final int INITIAL_VALUE = 0;
    public BarcodeDetector barcodeDetector;
    public CameraSource cameraSource;
    public SurfaceView cameraView;
    public ConstraintLayout instructionLayout;

    /**
     * An inoperative detector only triggers an error dialog; the processor is still attached
     * afterwards.
     */
    public final void startQrProcessing() {
        if (!barcodeDetector.isOperational()) {
            AlertUtils.showErrorDialogWithTitle(
                    this,
                    getString(R.string.phoenix_qr_error_qr_not_supported_title),
                    getString(R.string.phoenix_qr_error_qr_not_supported_message));
        }

        barcodeDetector.setProcessor(new BarcodeProcessor(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(com.quatador.mobile.platform.phoenix.qrcore.R.layout.activity_qr_scanner);
        instructionLayout = findViewById(com.quatador.mobile.platform.phoenix.qrcore.R.id.qr_scan_instruction_layout);
        TextView instructionLink = findViewById(com.quatador.mobile.platform.phoenix.qrcore.R.id.qr_scan_instruction_link);
        cameraView = findViewById(com.quatador.mobile.platform.phoenix.qrcore.R.id.cameraView);
        ImageView closeButton = findViewById(com.quatador.mobile.platform.phoenix.qrcore.R.id.close_qr_scanner);
        closeButton.setOnClickListener(new IndexedClickListener(this, 4));

        cameraView.setZOrderMediaOverlay(true);

        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();
        // Back camera at a requested 24 fps with autofocus; 1920x1024 is only a requested preview
        // size, and the camera may pick the closest size it supports.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(24.0f)
                .setAutoFocusEnabled(true)
                .setRequestedPreviewSize(1920, 1024)
                .build();
        cameraView.getHolder().addCallback(new SurfaceCallback(this));
        // Request code 123 is the one onRequestPermissionsResult checks; when the permission is
        // already granted, no request is made here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
            androidx.compose.animation.AnalyticsEventLogger.logEvent("phnx_qr_camera_permission_shown", null);
        }

        instructionLink.setOnClickListener(new com.google.android.material.search.QrInstructionLinkClickListener(
                this, 4));

        // The processor is attached even while the permission request is still pending.
        startQrProcessing();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        if (requestCode == 123) {
            // Checks the current permission state rather than reading grantResults.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Starts the preview on the view's surface holder; an IOException from the
                    // camera shows the unsupported-QR dialog.
                    cameraSource.start(cameraView.getHolder());
                } catch (IOException e) {
                    androidx.compose.animation.AnalyticsEventLogger.logEvent("phnx_qr_camera_permission_denied", null);
                    AlertUtils.showErrorDialogWithTitle(
                            this,
                            getString(R.string.phoenix_qr_error_qr_not_supported_title),
                            getString(R.string.phoenix_qr_error_qr_not_supported_message));
                }

                // Runs both on success and after a camera error, and replaces the processor
                // attached in onCreate.
                startQrProcessing();
            } else {
                // When the permission is refused, an OK result with an empty intent is set and an
                // error dialog is shown, but the activity stays open.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);

                AnalyticsTracker.getInstance()
                        .logEvent("phnx_qr_camera_permission_denied", null);

                AlertUtils.showErrorDialogWithTitle(
                        this,
                        getString(R.string.phoenix_qr_error_camera_disabled_permission_title),
                        getString(R.string.phoenix_qr_error_camera_disabled_permission_message));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String INSTRUCTION_KEY = PhoenixConfig.PreferenceKeys.qrInstructionFlow;
        SharedPreferences preferences = getSharedPreferences("phoenix_preferences", Context.MODE_PRIVATE);
        // A missing preference counts as enabled, so the panel shows until the stored value is
        // false.
        final boolean isInstructionFlowEnabled = preferences.getBoolean("show_qr_instruction_flow", true);

        if (isInstructionFlowEnabled) {
            instructionLayout.setVisibility(View.VISIBLE);
            instructionLayout.requestLayout();
        } else {
            // INVISIBLE hides the panel but keeps its space in the layout.
            instructionLayout.setVisibility(View.INVISIBLE);
            instructionLayout.requestLayout();
        }
    }
}
