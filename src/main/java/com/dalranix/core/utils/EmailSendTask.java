/*
 * Wraps one EmailUtils.send call, with its recipient, subject and body fixed, so the send can run
 * on another thread.
 */
package com.dalranix.core.utils;

final class EmailSendTask implements Runnable
{
	final String recipient;
	final String subject;
	final String body;
	
	EmailSendTask(String recipient, String subject, String body)
	{
		this.recipient = recipient;
		this.subject = subject;
		this.body = body;
	}
	@Override
	public void run()
	{
		EmailUtils.send(recipient, subject, body);
	}
}
