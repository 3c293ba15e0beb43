/*
 * Checks WexStandardEmailer against a GreenMail SMTP server and how it reads the mail host from
 * wt.properties. The first test sends one message per send overload and inspects the received MIME
 * parts. The second rewrites wt.properties to see how host, port and STARTTLS settings are parsed,
 * and restores the file afterwards.
 */
package com.galrevik.wex.wt.framework.commons.email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WexStandardEmailerTest {

	@Test
	void eachSendFormDeliversToTheMailHost(@TempDir Path dir) throws Exception {
		File note = Files.writeString(dir.resolve("note.txt"), "note body").toFile();
		File plan = Files.writeString(dir.resolve("plan.txt"), "plan body").toFile();
		// ServerSetupTest.SMTP listens on localhost:3025, the host that wt.properties names, as
		// the replace in the second test shows.
		GreenMail server = new GreenMail(ServerSetupTest.SMTP);
		server.start();
		try {
			WexStandardEmailer emailer = WexStandardEmailer.newWexStandardEmailer();
			emailer.send("wex@acme.example", "a@acme.example", "html", "<b>hi</b>");
			emailer.send("wex@acme.example", "a@acme.example", "file", "see file", note);
			emailer.send("wex@acme.example", "a@acme.example", "stream", "see data", "data.csv", "text/csv",
					new ByteArrayInputStream("1;2".getBytes()));
			emailer.send("wex@acme.example", List.of("b@acme.example", "c@acme.example"), "many", "see files", List.of(note, plan));
			MimeMessage[] got = server.getReceivedMessages();
			// Five messages for four sends, because GreenMail keeps one copy per recipient and the
			// last send has two.
			assertEquals(5, got.length);
			assertTrue(got[0].getContentType().startsWith("text/html") && GreenMailUtil.getBody(got[0]).contains("<b>hi</b>"));
			// Body text first, then each attachment as name:text, as built by parts.
			assertEquals(List.of("see file", "note.txt:note body"), parts(got[1]));
			Multipart stream = (Multipart) got[2].getContent();
			assertTrue(stream.getBodyPart(1).getContentType().startsWith("text/csv"));
			assertEquals(List.of("see data", "data.csv:1;2"), parts(got[2]));
			// Both recipient copies of the last message carry the body and the two files.
			for (int i = 3; i < 5; i++) {
				assertEquals(List.of("see files", "note.txt:note body", "plan.txt:plan body"), parts(got[i]));
			}
			assertEquals("[b@acme.example, c@acme.example]", List.of(got[3].getAllRecipients()).toString());
		} finally {
			server.stop();
		}
	}

	@Test
	void mailHostIsReadAsHostOrHostAndPort() throws Exception {
		Path settings = Path.of(System.getProperty("wt.home"), "codebase", "wt.properties");
		String original = Files.readString(settings);
		try {
			// A host without a port, plus the STARTTLS property.
			Files.writeString(settings, original.replace("localhost:3025", "mail.acme.example") + "wt.mail.smtp.starttls.enable=true\n");
			WexStandardEmailer plain = WexStandardEmailer.newWexStandardEmailer();
			// With no port given the port is 25, and STARTTLS turns ssl on.
			assertEquals("mail.acme.example:25:true", plain.getHost() + ":" + plain.port + ":" + plain.ssl);
			Files.writeString(settings, original.replace("localhost:3025", "smtp.acme.example:2525"));
			WexStandardEmailer withPort = WexStandardEmailer.newWexStandardEmailer();
			// host:port is split into its two parts, and without the STARTTLS line ssl is false.
			assertEquals("smtp.acme.example:2525:false", withPort.getHost() + ":" + withPort.port + ":" + withPort.ssl);
		} finally {
			// Put back in finally so later reads of wt.properties see the original settings.
			Files.writeString(settings, original);
		}
	}

	/** The text of each part; an attachment as name:text. */
	private static List<String> parts(MimeMessage message) throws Exception {
		Multipart multipart = (Multipart) message.getContent();
		List<String> result = new ArrayList<>();
		for (int i = 0; i < multipart.getCount(); i++) {
			BodyPart part = multipart.getBodyPart(i);
			// trim drops the surrounding whitespace and line ends that a MIME body may carry.
			String text = GreenMailUtil.getBody(part).trim();
			result.add(part.getFileName() == null ? text : part.getFileName() + ":" + text);
		}
		return result;
	}
}
