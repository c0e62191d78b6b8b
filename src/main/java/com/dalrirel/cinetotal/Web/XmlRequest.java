/*
 * Volley GET request whose body is read as text and turned into a T by Simple XML off the main
 * thread. The result then goes to the listener, and any parsing failure goes to the error listener
 * as a ParseError.
 */
package com.dalrirel.cinetotal.Web;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.simpleframework.xml.core.Persister;

import java.util.Map;

/**
 * Petición GET de Volley cuya respuesta XML se convierte en un objeto T con Simple XML.
 */
public class XmlRequest<T> extends Request<T> {

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    public XmlRequest(String url, Class<T> clazz, Map<String, String> headers,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // When headers is null, Volley's default headers are used.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 as the fallback when none
            // is given.
            String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // false turns strict mode off, so elements without a matching field are skipped. The
            // response's cache headers decide how long Volley may reuse it.
            return Response.success(new Persister().read(clazz, xml, false),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on the main thread with the parsed object.
        listener.onResponse(response);
    }
}
