/*
 * Checks both answers to the permission dialog. press sets up PermissionActivity, clicks one
 * button of the latest AlertDialog and idles the main looper. Each test then reads which activity
 * was started and whether the gate is finishing.
 */
package com.ixlatia.fzrft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private PermissionActivity press(int button) {
        PermissionActivity gate = Robolectric.setupActivity(PermissionActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return gate;
    }

    @Test
    public void allowStartsTheGameAndClosesTheGate() {
        PermissionActivity gate = press(DialogInterface.BUTTON_POSITIVE);
        // Allow must start MainActivity by explicit component and finish the gate.
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void denyLeavesTheGateOpen() {
        PermissionActivity gate = press(DialogInterface.BUTTON_NEGATIVE);
        // Deny must start nothing and leave the gate running.
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());
    }
}
