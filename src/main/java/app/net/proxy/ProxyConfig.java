package app.net.proxy;

public interface ProxyConfig {

    String getHost();

    int    getPort();
}
