package com.obvotra.components.dialogs;

/**
 * One news message from the server, as MessageFetchTask reads it.
 */
class AppMessage {
	final String id, createdAt, type, title, message, followUrl, target, other;

	AppMessage(NewsManager manager, String id, String createdAt, String type, String title,
			String message, String followUrl, String target, String other) {
		this.id = id;
		this.createdAt = createdAt;
		this.type = type;
		this.title = title;
		this.message = message;
		this.followUrl = followUrl;
		this.target = target;
		this.other = other;
	}
}
