/*
 * Login screen that lets the user pick a Candidate or Assessor/Proctor role and then signs them
 * in. The role lives only in the text of the type label: the two card listeners rewrite it, and
 * the login listener reads it back to choose a path. Candidates are checked on the server in
 * authUser and go on to IdentityDetails. Assessors are checked in the app and go on to
 * Assessment_Details. onCreate also clears the static fields on Information so a new session
 * starts empty.
 */
package com.jalrefen.geotaggingapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrefen.geotaggingapp.model.CandidateModel;
import com.jalrefen.geotaggingapp.retrofit.ApiClient;
import com.jalrefen.geotaggingapp.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectUser extends AppCompatActivity {

    CardView candidate, assessors;
    TextView type;
    EditText user_id;
    EditText password;
    Button login;
    String userType = "";
    TextView candidateTxt, assessorsTxt;
    LinearLayout loginLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_user);
        candidate = (CardView) findViewById(R.id.candidate);
        assessors = (CardView) findViewById(R.id.assessors);

        type = (TextView) findViewById(R.id.type);
        user_id = (EditText) findViewById(R.id.user_id);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);

        candidateTxt = (TextView) findViewById(R.id.candidateTxt);
        assessorsTxt = (TextView) findViewById(R.id.assessorsTxt);

        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        setTitle("Login");


        // Blank the static session fields on Information each time this screen is created, so
        // values left from an earlier candidate or assessor flow do not carry into the next one.
        Information.assessorname = "";
        Information.geoaddress = "";
        Information.selfiImageStr = "";
        Information.mobileno_label = "";
        Information.mobileno = "";

        Information.batchid_label = "";
        Information.batchid = "";
        Information.sector = "";
        Information.additional_image_str = "";
        Information.selfiImageStr = "";
        Information.ID_TYPE = "";
        Information.ID_VALUE = "";

        // Start in assessor mode: the assessor label is highlighted, the password field is shown,
        // and the type text is set to a value the login listener treats as non-candidate.
        assessorsTxt.setTextColor(getResources().getColor(R.color.base_button_start_color));
        candidateTxt.setTextColor(getResources().getColor(R.color.black));
        loginLayout.setVisibility(View.VISIBLE);
        password.setVisibility(View.VISIBLE);
        type.setText("Assessor/Proctor");

        // Candidate mode needs only an ID, so the password field is hidden; both inputs are
        // cleared so text typed for the other role is not submitted.
        candidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type.setText("Candidate");
                user_id.setText("");
                password.setText("");
                candidateTxt.setTextColor(getResources().getColor(R.color.base_button_start_color));
                assessorsTxt.setTextColor(getResources().getColor(R.color.black));
                loginLayout.setVisibility(View.VISIBLE);
                password.setVisibility(View.GONE);
            }
        });
        // Restores assessor mode, the mirror of the candidate listener, with the password field
        // visible again.
        assessors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type.setText("Assessor/Proctor");
                user_id.setText("");
                password.setText("");
                assessorsTxt.setTextColor(getResources().getColor(R.color.base_button_start_color));
                candidateTxt.setTextColor(getResources().getColor(R.color.black));
                loginLayout.setVisibility(View.VISIBLE);
                password.setVisibility(View.VISIBLE);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the branch: only exactly "Candidate" after trimming goes
                // to the server lookup, and any other text takes the assessor path.
                if (type.getText().toString().trim().equals("Candidate")) {
                    authUser();
                } else {
                    String id = user_id.getText().toString().trim();
                    String pass = password.getText().toString().trim();
                    // Only the first empty field is flagged, e.g. with both blank only user_id
                    // shows the error.
                    if (id.isEmpty()) {
                        user_id.setError("required");
                    } else if (pass.isEmpty()) {
                        password.setError("required");
                    } else {
                        // Assessor credentials are compared against fixed literals in the app with
                        // no server call, and a wrong ID or a wrong password gives the same toast.
                        // On success this activity is finished so Back does not return to login.
                        if (id.equals("tsa")) {
                            if (pass.equals("tsa123")) {
                                Intent i = new Intent(SelectUser.this, Assessment_Details.class);
                                startActivity(i);
                                finish();
                            } else {
                                Toast.makeText(SelectUser.this, "Invalid Credential", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SelectUser.this, "Invalid Credential", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the candidate lookup through getCandidate with enqueue, so the method returns at once
     * and the result arrives later in one of the two callbacks on the main thread.
     */
    public void authUser() {
        final String id = user_id.getText().toString().trim();
        if (id.isEmpty()) {
            user_id.setError("required");
        } else {
            // The dialog cannot be cancelled, so it blocks further taps until one of the callbacks
            // dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("please wait....");
            progressDialog.show();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<CandidateModel> call = apiInterface.getCandidate(id);
            call.enqueue(new Callback<CandidateModel>() {
                @Override
                public void onResponse(Call<CandidateModel> call, Response<CandidateModel> response) {
                    try {

                        // The dialog is dismissed before the body is read, so it closes even if
                        // reading the body throws into the catch below.
                        progressDialog.dismiss();
                        // If status is true, the ID and role (USER_TYPE "candidate", APP_USER_TYPE
                        // 2) are stored in Information for later screens. If false, e.g. for an
                        // unknown ID, the user stays here and sees a toast.
                        if (response.body().isStatus()) {
                            Information.id = id;
                            Information.USER_TYPE = "candidate";
                            Information.APP_USER_TYPE = 2;
                            startActivity(new Intent(SelectUser.this, IdentityDetails.class));
                            finish();
                        } else {
                            Toast.makeText(SelectUser.this, "Invalid ID", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Any exception here, such as a null body, is shown as a toast; the ""
                        // prefix turns a null message into the text "null".
                        Toast.makeText(SelectUser.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<CandidateModel> call, Throwable t) {

                    // On a network or parsing failure the dialog is closed, a generic toast is
                    // shown and the user stays on this screen.
                    progressDialog.dismiss();
                    Toast.makeText(SelectUser.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
