/*
 * Resolves one HTTP redirect hop for a URL and caches the result. resolve connects without
 * following redirects and returns the Location header's URL if present, otherwise the input URL.
 * Any failure also returns the input URL.
 */
package melberen.gambrell.freegb;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

class RedirectResolver
{
    private final int connectTimeout;
    private final int readTimeout;
    private final LruMap redirectCache;

    public RedirectResolver()
    {
        // Defaults are 1000 ms connect and read timeouts and a cache size of 10000.
        this(1000, 1000, 10000);
    }

    public RedirectResolver(int connectTimeout, int readTimeout, int cacheSize)
    {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        redirectCache = LruMap.create(cacheSize);
    }

    public URL resolve(URL url)
    {
        URL cachedResult;
        URL resolvedUrl;
        HttpURLConnection conn;
        // Only redirected URLs are cached, so a URL without a Location header is requested again
        // on every call.
        cachedResult = (URL)redirectCache.get(url);
        if(cachedResult != null)
            return cachedResult;
        resolvedUrl = url;
        conn = null;
        try
        {
            conn = (HttpURLConnection)url.openConnection(Proxy.NO_PROXY);
            conn.setConnectTimeout(connectTimeout);
            conn.setInstanceFollowRedirects(false);
            conn.setReadTimeout(readTimeout);
            conn.connect();
            String location = conn.getHeaderField("Location");
            if(location != null)
            {
                // A relative Location makes new URL throw, and the catch then returns the original
                // URL.
                resolvedUrl = new URL(location);
                redirectCache.put(url, resolvedUrl);
            }
        }
        catch(Throwable e)
        {
            resolvedUrl = url;
        }
        finally
        {
            if(conn != null)
                try
                {
                    StreamUtils.closeQuietly(conn.getInputStream());
                }
                catch(IOException e) { }
        }
        return resolvedUrl;
    }
}
