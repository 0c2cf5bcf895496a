/*
 * Dialog click handler that counts one more attempt in Launcher's tried counter and then closes
 * the dialog.
 */
package com.torrovex.launcher;

import android.content.DialogInterface;

    final class Launcher$54 implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Read, add one, write back; for example a stored count of 2 becomes 3.
            int triedCount = Launcher.getTriedCount() + 1;
            Launcher.setTriedCount(triedCount);
            dialog.dismiss();
        }

        public Launcher$54() {
        }
    }
