package veldedor.app.my4dlite;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import veldedor.app.my4dlite.constants.Constants;
import veldedor.app.my4dlite.models.GeneralModel;

public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// AppCompat hides the home icon that GeneralFragment sets.
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		new FetchResultTask().execute(Constants.URL);
	}

	/** Reads the newest draw from the results feed; null when it can't be reached or read. */
	private class FetchResultTask extends AsyncTask<String, Void, GeneralModel> {

		@Override
		protected GeneralModel doInBackground(String... urls) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
				try {
					return new Gson().fromJson(new InputStreamReader(con.getInputStream(), "UTF-8"),
							GeneralModel.class);
				} finally {
					con.disconnect();
				}
			} catch (IOException | JsonParseException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(GeneralModel gm) {
			if (gm == null) {
				Toast.makeText(MainActivity.this, R.string.feed_error, Toast.LENGTH_SHORT).show();
				return;
			}
			gm.setIcon(R.drawable.ic_launcher);
			gm.setBackgroundDrawable(R.drawable.background);
			gm.setActionBarColor("#1565C0");
			gm.setActionBarTextColor("#FFFFFF");
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", gm);
			GeneralFragment fragment = new GeneralFragment();
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}
	}
}
