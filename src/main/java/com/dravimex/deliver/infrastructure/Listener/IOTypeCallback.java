/*
 * File-operation callback, separate from BaseListener: it receives the file with a status code and
 * text, or only the file on error.
 */
package com.dravimex.deliver.infrastructure.Listener;

import java.io.File;

public interface IOTypeCallback {
    void onTextRecieve(File file, int statusCode, String text);

    void onError(File file);
}
