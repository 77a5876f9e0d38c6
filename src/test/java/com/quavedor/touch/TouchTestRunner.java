package com.quavedor.touch;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric with the backend stand-in's address chosen before the app is created: a free
 * loopback port goes into touch.port (which BackendServer binds) and touch.server (which
 * Constants.SEVER_URL reads), so no run calls the address that the code names.
 */
public class TouchTestRunner extends RobolectricTestRunner {
  public TouchTestRunner(Class<?> testClass) throws InitializationError {
    // The runner exists before the application is created, so the properties are set before
    // Constants reads them.
    super(testClass);
    // The properties are set once per JVM, and a value given with -D is kept.
    if (System.getProperty("touch.port") == null) {
      // Port 0 asks the system for a free port. The socket closes at the end of the try, leaving
      // the port for BackendServer to bind.
      try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
        int port = socket.getLocalPort();
        System.setProperty("touch.port", String.valueOf(port));
        System.setProperty("touch.server", "http://127.0.0.1:" + port + "/");
      } catch (IOException e) {
        throw new InitializationError(e);
      }
    }
  }
}
