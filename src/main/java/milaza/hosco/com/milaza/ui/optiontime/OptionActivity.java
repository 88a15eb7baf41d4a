/*
 * Lets the user pick a start and an end date through date picker dialogs, then on apply checks the
 * range and stores it in static fields before closing. The picker writes dates into the boxes with
 * Const.SDF, and Apply parses both back with that same format to compare them.
 */
package milaza.hosco.com.milaza.ui.optiontime;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import milaza.hosco.com.milaza.R;
import milaza.hosco.com.milaza.app.Const;

public class OptionActivity extends AppCompatActivity {

    //Widgets----------------------------------------------------------
    private EditText edStopTimeOption;
    private EditText edStartTimeOption;
    /**
     * These are static so the chosen range outlives this activity. Apply writes them only when
     * both boxes hold dates and the start is not after the stop.
     */
    public static String dateFrom = "";
    public static String dateTo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        edStopTimeOption = findViewById(R.id.ed_stopTimeOption);
        edStartTimeOption = findViewById(R.id.ed_startTimeOption);
        edStartTimeOption.setHint("Từ ngày");
        edStopTimeOption.setHint("Đến ngày");

        edStartTimeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogselectDate(edStartTimeOption);
            }
        });

        edStopTimeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogselectDate(edStopTimeOption);
            }
        });
    }

    public void CancelOption(View view) {
        onBackPressed();
    }

    /**
     * Both boxes are checked: an empty stop box is flagged first and an empty start box after it,
     * so with both empty the focus ends on the start box. Parsing and saving happen only when both
     * boxes hold text.
     */
    public void ApdungOption(View view) {
        if (edStopTimeOption.getText().toString().isEmpty()) {
            edStopTimeOption.setError("Please insert data to this box");
            edStopTimeOption.requestFocus();
        }
        if (edStartTimeOption.getText().toString().isEmpty()) {
            edStartTimeOption.setError("Please insert data to this box");
            edStartTimeOption.requestFocus();
        } else if (!edStopTimeOption.getText().toString().isEmpty()) {
            String to = edStopTimeOption.getText().toString().trim();
            String from = edStartTimeOption.getText().toString().trim();
            try {
                // A start after the stop shows an error and keeps the screen open; identical dates
                // pass, since after is strict.
                if (Const.SDF.parse(from).after(Const.SDF.parse(to))) {
                    Toast.makeText(this, getResources().getString(R.string.txt_error_date), Toast.LENGTH_LONG).show();
                }else {
                    dateTo = to;
                    dateFrom = from;
                    onBackPressed();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public String dateTo() {
        return edStartTimeOption.getText().toString();
    }

    public String dateFrom() {
        return edStopTimeOption.getText().toString();
    }

    private void showDialogselectDate(final EditText editText) {
        // The dialog opens on today's date each time, not on the date already in the box.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker supplies a zero-based month, which matches what GregorianCalendar
                // expects, so the month is passed through unchanged.
                Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
                setDate(calendar, editText);
            }
        }, year, month, day);
        dialog.show();
    }

    private void setDate(Calendar calendar, EditText editText) {
        editText.setText(Const.SDF.format(calendar.getTime()));
    }
}
