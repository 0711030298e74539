// Replacement for MailSender (not served): sends one message over SMTP with Jakarta Mail, on its own thread.
package mail.client.sender;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

public class MailSender {
    private String username;
    private String password;
    private String mailTo;
    private String subject;
    private String body;

    public MailSender(Context context) {
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMailTo(String mailTo) {
        this.mailTo = mailTo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** Sends from the username to the SMTP server named by the system properties mail.smtp.host and mail.smtp.port. */
    public void send() {
        new Thread(() -> {
            Properties properties = new Properties();
            properties.put("mail.smtp.host", System.getProperty("mail.smtp.host", "localhost"));
            properties.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
            properties.put("mail.smtp.auth", String.valueOf(password != null));
            try {
                MimeMessage message = new MimeMessage(Session.getInstance(properties));
                message.setFrom(new InternetAddress(username));
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailTo));
                message.setSubject(subject);
                message.setText(body);
                if (password != null) {
                    Transport.send(message, username, password);
                } else {
                    Transport.send(message);
                }
            } catch (Exception e) {
                Log.e("MailSender", "Sending the mail failed", e);
            }
        }, "MailSender").start();
    }
}
