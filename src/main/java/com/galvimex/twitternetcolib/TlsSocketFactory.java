/*
 * HttpClient first calls createSocket for an unconnected plain socket, then connectSocket, which
 * binds it, connects it within the configured timeout and passes it to createLayeredSocket to be
 * wrapped in TLS. createLayeredSocket is also the entry HttpClient uses to layer TLS over a socket
 * that is already connected.
 */
package com.galvimex.twitternetcolib;

import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Opens HTTPS connections with the platform's default TLS socket factory, checking that the
 * server's certificate names the host.
 */
final class TlsSocketFactory implements SchemeLayeredSocketFactory {

	@Override
	public Socket createSocket(HttpParams params) {
		return new Socket();
	}

	@Override
	public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local,
			HttpParams params) throws IOException {
		if (local != null) {
			socket.bind(local);
		}
		// A connection timeout of 0 in the params makes connect wait without limit.
		socket.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
		return createLayeredSocket(socket, remote.getHostString(), remote.getPort(), params);
	}

	@Override
	public Socket createLayeredSocket(Socket socket, String host, int port, HttpParams params)
			throws IOException {
		// The true argument makes closing the TLS socket also close the plain socket under it.
		SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket,
				host, port, true);
		SSLParameters sslParams = ssl.getSSLParameters();
		// With HTTPS identification, the handshake fails when the certificate does not match host.
		sslParams.setEndpointIdentificationAlgorithm("HTTPS");
		ssl.setSSLParameters(sslParams);
		// Handshaking here makes certificate and host-name failures surface as an IOException from
		// the connect step rather than on the first read.
		ssl.startHandshake();
		return ssl;
	}

	@Override
	public boolean isSecure(Socket socket) {
		return true;
	}
}
