/*
 * Builds the settings screen and saves each change to default shared preferences. A spinner stores
 * the translation language that GetSaveChoice reads back for other code, one switch turns the
 * daily reminder on or off through NotificationScheduler, a time picker changes the reminder's
 * hour and minute, and a second switch stores the NOTIFICATION_PREF flag. Reminder state and time
 * live in getDate, which also decides whether a new time re-arms the alarm.
 */
package com.garmedor.Swedish_arb.fragment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garmedor.Swedish_arb.R;
import com.garmedor.Swedish_arb.notification.AlarmReceiver;
import com.garmedor.Swedish_arb.notification.NotificationScheduler;
import com.garmedor.Swedish_arb.notification.getDate;

import java.util.Arrays;
import java.util.Locale;

import static com.garmedor.Swedish_arb.utils.Constant.NOTIFICATION_PREF;

public class FragmentSettings extends Fragment {

    /**
     * Preference key shared by the spinner's writes and GetSaveChoice's reads.
     */
    private static final String LANGUAGE_PREF = "SaveChoice";

    /**
     * Set in onCreateView and used later by the listeners and setReminder.
     */
    private Context context;
    private getDate getDate;
    private TextView reminderTime;

    // The translation language, as the adapters and AlarmReceiver switch on it
    public static String GetSaveChoice(Context context) {
        // Returns "Arabic" until the user has picked a language.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_PREF, "Arabic");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        context = getContext();
        getDate = new getDate(context);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        final String[] values = getResources().getStringArray(R.array.language_values);
        Spinner language = view.findViewById(R.id.language);
        // The stored value is matched against R.array.language_values, so the spinner's entries
        // must be in that array's order.
        language.setSelection(Arrays.asList(values).indexOf(GetSaveChoice(context)));
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // position indexes values directly, so the stored string is the value entry, not
                // the text shown.
                prefs.edit().putString(LANGUAGE_PREF, values[position]).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SwitchCompat reminder = view.findViewById(R.id.reminder);
        // Setting the checked state before adding the listener keeps this initial state from
        // rescheduling or cancelling the alarm.
        reminder.setChecked(getDate.getReminderStatus());
        reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The status is saved before scheduling, so ActivityMain's launch-time check
                // agrees with this switch.
                getDate.setReminderStatus(isChecked);
                if (isChecked) {
                    setReminder();
                } else {
                    NotificationScheduler.cancelReminder(context, AlarmReceiver.class);
                }
            }
        });

        reminderTime = view.findViewById(R.id.reminderTime);
        showTime();
        reminderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the stored time in 24-hour mode.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int min) {
                        getDate.set_hour(hour);
                        getDate.set_min(min);
                        showTime();
                        // A time picked while the reminder is off is only stored; it takes effect
                        // once the switch is turned on.
                        if (getDate.getReminderStatus()) {
                            setReminder();
                        }
                    }
                }, getDate.get_hour(), getDate.get_min(), true).show();
            }
        });

        SwitchCompat push = view.findViewById(R.id.push);
        // Push notifications count as on until the user turns them off.
        push.setChecked(prefs.getBoolean(NOTIFICATION_PREF, true));
        push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(NOTIFICATION_PREF, isChecked).apply();
            }
        });

        return view;
    }

    private void setReminder() {
        NotificationScheduler.setReminder(context, AlarmReceiver.class, getDate.get_hour(), getDate.get_min());
    }

    private void showTime() {
        // Locale.US keeps the digits Latin in any device language; hour 7, minute 5 gives "label:
        // 07:05", where label is R.string.reminder_time.
        reminderTime.setText(String.format(Locale.US, "%s: %02d:%02d",
                getString(R.string.reminder_time), getDate.get_hour(), getDate.get_min()));
    }
}
