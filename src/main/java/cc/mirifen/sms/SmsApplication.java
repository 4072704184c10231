/*
 * Starts the SMS service; Spring Boot scans this package and below for its channels, clients and
 * settings.
 */
package cc.mirifen.sms;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 短信服务启动类
 */
@SpringBootApplication
public class SmsApplication {

    public static void main(String[] args) {
        SpringApplication.run(SmsApplication.class, args);
    }
}
