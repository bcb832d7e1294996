/*
 * Shows a Throwable passed as the "ERROR" extra. It prints the class, method, file and line of the
 * top stack frame, then a separator, then the exception message.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravimex.deliver.R;

public class SendLogActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_log);

        TextView txtError = findViewById(R.id.txtError);
        Throwable thr = (Throwable) getIntent().getSerializableExtra("ERROR");
        // Index 0 is the innermost frame, where the throwable was created.
        StackTraceElement stack = thr.getStackTrace()[0];
        String errorPlace = "Class: "+stack.getClassName()
                +"\nMethod: "+stack.getMethodName()
                +"\nFile: "+stack.getFileName()
                +"\nLine: "+stack.getLineNumber();
        String message = errorPlace+"\n____________\n";
        // A null message is appended as the text "null" by string concatenation.
        message+=thr.getMessage();
        txtError.setText(message);

    }
}
