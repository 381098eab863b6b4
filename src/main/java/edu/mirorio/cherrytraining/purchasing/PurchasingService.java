package edu.mirorio.cherrytraining.purchasing;

public interface PurchasingService {
	class PurchaseResponse {
	}
}
