/*
 * Implements the vault-move contract by calling VaultApi and ConverseFileApi with the token and
 * user name from mAuthHolder. The relation id is taken from the caller, not from mAuthHolder.
 * Errors go through the base class's handleSingleRequestHttpError, and successful responses are
 * converted by VaultEntityMapper.
 */
package com.fenvonia.ao.clean_architecture.data.move_to_vault;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ConverseFileApi;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.VaultApi;
import com.fenvonia.ao.clean_architecture.data.vault.entities.VaultEntityMapper;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.CreateVaultFolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class MoveToVaultRepositoryImpl extends BaseHttpRepository implements MoveToVaultRepository {

	private final VaultApi vaultApi;
	private final ConverseFileApi converseFileApi;
	private final VaultEntityMapper vaultEntityMapper;

	public MoveToVaultRepositoryImpl(
			Context context,
			AuthHolder authHolder,
			ExceptionMapper exceptionMapper,
			ApplicationLogoutExecutor logoutExecutor,
			UserRemovedExecutor userRemovedExecutor,
			VaultApi vaultApi,
			ConverseFileApi converseFileApi,
			VaultEntityMapper vaultEntityMapper) {
		super(context, authHolder, exceptionMapper, logoutExecutor, userRemovedExecutor);
		this.vaultApi = vaultApi;
		this.converseFileApi = converseFileApi;
		this.vaultEntityMapper = vaultEntityMapper;
	}

	@Override
	public Single<List<VaultFile>> getVaultFiles(String relationId, String folderId) {
		// The error handler comes before map, so the mapper only sees successful responses. An
		// exception thrown by the mapper itself does not pass through the handler.
		return vaultApi
				.getVaultFiles(
						mAuthHolder.getToken(),
						mAuthHolder.getUsername(),
						relationId,
						folderId,
						"Y",
						"N"
				)
				.onErrorResumeNext(this::handleSingleRequestHttpError)
				.map(vaultEntityMapper::transformToFolderList);
	}

	@Override
	public Single<CreateVaultFolder> createFolder(String relationId, String folderName, String parentFolderId) {
		// The requested folderName is also handed to the mapper, so the result can carry the name
		// alongside the API response.
		return vaultApi
				.createFolder(
						mAuthHolder.getToken(),
						mAuthHolder.getUsername(),
						relationId,
						folderName,
						parentFolderId
				)
				.onErrorResumeNext(this::handleSingleRequestHttpError)
				.map(createVaultFolder -> vaultEntityMapper.transform(createVaultFolder, folderName));
	}

    @Override
    public Completable transferConverseFileToVault(String relationId, String converseType, String converseId, String converseFileId, String vaultFolderId) {
        // The call's response is dropped by toCompletable, so callers learn only whether the
        // transfer succeeded.
        return converseFileApi.transferConverseFileToVault(
				mAuthHolder.getToken(),
				mAuthHolder.getUsername(),
				relationId,
				converseType,
				converseId,
				converseFileId,
				vaultFolderId
		)
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .toCompletable();
    }

}
