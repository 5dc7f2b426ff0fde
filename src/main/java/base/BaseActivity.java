package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

/**
 * Base of the payment SDK's screens: each keeps its state in a view model.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract ViewModel getViewModel();
}
