/*
 * Callbacks for one download; onFailure receives the non-success HTTP response.
 */
package unnamed;

import org.eclipse.jetty.client.api.Response;

public interface DownloadListener {
    void onProgress(long total);
    void onFailure(Response response);
    void onComplete();
}
