/*
 * Base for tests that need the full Spring context, with the remote address pointed at a
 * StandInServer running in this JVM.
 */
package cc.mirifen.sms;

import java.io.IOException;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import standin.StandInServer;

/**
 * 程序自己的 Spring 上下文,远程地址指向进程内、空闲端口上的替身
 */
@SpringBootTest
public abstract class StandInTest {

    /**
     * Static, and created once because of the null check, so every test class in the JVM shares
     * one server.
     */
    private static StandInServer standIn;

    @DynamicPropertySource
    static void remoteUrl(DynamicPropertyRegistry registry) throws IOException {
        if (standIn == null) {
            // Port 0 asks for a free port; getPort reports the one that was chosen.
            standIn = new StandInServer(0);
        }
        // The value is a Supplier, which is read after the server has started.
        registry.add("remote.url", () -> "http://127.0.0.1:" + standIn.getPort());
    }
}
