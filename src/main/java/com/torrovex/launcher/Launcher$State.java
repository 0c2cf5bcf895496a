/*
 * Values for the static Launcher.mState; NONE holds until Launcher's onCreate sets WORKSPACE.
 */
package com.torrovex.launcher;

/**
 * What the Launcher shows: the workspace, its overview mode, the app drawer or the widget list.
 */
enum Launcher$State {
    NONE, WORKSPACE, OVERVIEW, APPS, WIDGETS
}
