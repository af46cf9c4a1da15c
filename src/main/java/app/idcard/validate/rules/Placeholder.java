package app.idcard.validate.rules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.jh.cjwqjh.mi.R;

/**
 * The base of the account form: its main-thread handler, the delayed hints of the account, password and id-card
 * fields, the answer of the last id-card check, the progress dialog and the account API.
 */
public class Placeholder extends Activity {
    public Handler handler;
    public String message;
    public ProgressDialog progressDialog;
    public AbstractAppInitializer accountApi = AbstractAppInitializer.getApi();

    public Runnable phoneCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_check));
        }
    };

    public Runnable passwordCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.account_password_differs));
        }
    };

    public Runnable idCheckTask = new Runnable() {
        @Override
        public void run() {
            showMessage(message);
        }
    };

    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
