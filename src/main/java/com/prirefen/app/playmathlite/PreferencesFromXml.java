package com.prirefen.app.playmathlite;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen started by MathGame.preferencias(); Base.reiniciar reads the values it keeps.
 */
public class PreferencesFromXml extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
