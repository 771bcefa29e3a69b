package mail;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for a mail server, which cannot be had on this machine: a plain SMTP server on this
 * host that speaks enough SMTP (HELO/EHLO, AUTH PLAIN or LOGIN with any password, MAIL, RCPT,
 * DATA, RSET, NOOP, QUIT; no TLS) for the server's e-mail tasks to deliver. It keeps each message
 * it takes, as received (headers and body), and prints it. Point the server's mail settings (SMTP
 * host and port, authentication none or plain) at it.
 *
 * <pre>java mail.StandInMailServer [PORT]</pre> (2525 by default; 0 for any free port)
 */
public class StandInMailServer implements Closeable {
    /** The messages taken so far, each as its envelope and its raw text. */
    public final List<Mail> messages = new CopyOnWriteArrayList<>();
    private final ServerSocket socket;

    public static class Mail {
        public String from;
        public final List<String> to = new CopyOnWriteArrayList<>();
        public String text;
    }

    public StandInMailServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "stand-in mail server");
        accept.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                new Thread(() -> session(client), "stand-in mail session").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void session(Socket client) {
        try (Socket s = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8)) {
            out.print("220 stand-in ESMTP\r\n");
            out.flush();
            Mail mail = new Mail();
            String line;
            while ((line = in.readLine()) != null) {
                String cmd = line.toUpperCase();
                if (cmd.startsWith("EHLO")) {
                    out.print("250-stand-in\r\n250 AUTH PLAIN LOGIN\r\n");
                } else if (cmd.startsWith("AUTH LOGIN")) {
                    out.print("334 VXNlcm5hbWU6\r\n");
                    out.flush();
                    in.readLine();
                    out.print("334 UGFzc3dvcmQ6\r\n");
                    out.flush();
                    in.readLine();
                    out.print("235 accepted\r\n");
                } else if (cmd.equals("AUTH PLAIN")) {
                    out.print("334 \r\n");
                    out.flush();
                    in.readLine();
                    out.print("235 accepted\r\n");
                } else if (cmd.startsWith("AUTH")) {
                    out.print("235 accepted\r\n");
                } else if (cmd.startsWith("MAIL FROM:")) {
                    mail.from = address(line);
                    out.print("250 OK\r\n");
                } else if (cmd.startsWith("RCPT TO:")) {
                    mail.to.add(address(line));
                    out.print("250 OK\r\n");
                } else if (cmd.equals("DATA")) {
                    out.print("354 end with .\r\n");
                    out.flush();
                    StringBuilder text = new StringBuilder();
                    while ((line = in.readLine()) != null && !line.equals(".")) {
                        text.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                    }
                    mail.text = text.toString();
                    messages.add(mail);
                    System.out.println("mail from " + mail.from + " to " + mail.to + ":\n" + mail.text);
                    mail = new Mail();
                    out.print("250 OK\r\n");
                } else if (cmd.equals("QUIT")) {
                    out.print("221 bye\r\n");
                    out.flush();
                    return;
                } else if (cmd.equals("RSET")) {
                    mail = new Mail();
                    out.print("250 OK\r\n");
                } else {
                    out.print("250 OK\r\n");
                }
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String address(String line) {
        String a = line.substring(line.indexOf(':') + 1).trim();
        return a.replaceAll("^<|>.*$", "");
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws IOException {
        StandInMailServer server = new StandInMailServer(args.length > 0 ? Integer.parseInt(args[0]) : 2525);
        System.out.println("stand-in mail server on 127.0.0.1:" + server.getPort());
    }
}
