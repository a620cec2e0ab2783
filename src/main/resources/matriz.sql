-- Base matriz: a base do proprio sistema. Roda a cada conexao, por isso so cria o que falta.
CREATE TABLE IF NOT EXISTS usuario (
    id_usuario BIGINT AUTO_INCREMENT PRIMARY KEY,
    nome VARCHAR(100),
    login VARCHAR(60) NOT NULL UNIQUE,
    senha VARCHAR(60),
    status CHAR(1),
    nivel_liberacao VARCHAR(10),
    data_hora_cadastro TIMESTAMP,
    data_hora_atualizacao TIMESTAMP
);

-- Uma instalacao nova entra com admin/admin.
INSERT INTO usuario (nome, login, senha, status, nivel_liberacao, data_hora_cadastro, data_hora_atualizacao)
SELECT 'ADMINISTRADOR', 'admin', 'admin', 'A', 'ADMIN', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP
WHERE NOT EXISTS (SELECT 1 FROM usuario);

CREATE TABLE IF NOT EXISTS parametros (
    parametro VARCHAR(60) PRIMARY KEY,
    valor VARCHAR(255),
    ultima_atualizacao TIMESTAMP,
    usuario_alteracao VARCHAR(60),
    descricao VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS filial (
    filial VARCHAR(4) PRIMARY KEY,
    filial_sgl VARCHAR(2),
    nome VARCHAR(100),
    cnpj_loja VARCHAR(14),
    email VARCHAR(100),
    chave_facmat VARCHAR(100),
    key_facmat VARCHAR(100),
    codigo_bvs VARCHAR(30),
    codigo_facmat VARCHAR(30),
    codigo_spc VARCHAR(30),
    operador_spc VARCHAR(30),
    senha_spc VARCHAR(30),
    data_inicio_operacao DATE,
    data_operacao_db_novo DATE,
    status CHAR(1),
    status_spc CHAR(1),
    status_facmat CHAR(1),
    usuario VARCHAR(60),
    data_ult_alteracao TIMESTAMP
);

-- Controle diario da extracao de cada filial.
CREATE TABLE IF NOT EXISTS filial_extracao (
    filial VARCHAR(4),
    data_controle DATE,
    status_integracao CHAR(1),
    status_extracao CHAR(1),
    usuario VARCHAR(60),
    PRIMARY KEY (filial, data_controle)
);

CREATE TABLE IF NOT EXISTS processamento (
    id_processamento BIGINT AUTO_INCREMENT PRIMARY KEY,
    provedor VARCHAR(30),
    tipo VARCHAR(30),
    itens_enviados INT,
    itens_sucesso INT,
    itens_erro INT,
    itens_total INT,
    data_inicio TIMESTAMP,
    data_fim_envio TIMESTAMP,
    usuario VARCHAR(60)
);

-- Parcelas extraidas das bases das lojas; id_filial e a filial no SGL.
CREATE TABLE IF NOT EXISTS extracao (
    id_extracao BIGINT AUTO_INCREMENT PRIMARY KEY,
    origem_bd VARCHAR(10),
    id_filial VARCHAR(4),
    numero_doc VARCHAR(30),
    numtit VARCHAR(30),
    cod_tpt VARCHAR(10),
    codigo_cliente VARCHAR(30),
    nome VARCHAR(100),
    cpf_cnpj VARCHAR(14),
    cidade VARCHAR(60),
    cep VARCHAR(9),
    valor DECIMAL(15, 2),
    pago CHAR(1),
    data_extracao DATE,
    data_lancamento DATE,
    data_pagamento DATE,
    data_vencimento DATE,
    data_baixa DATE,
    data_negativada DATE
);

CREATE TABLE IF NOT EXISTS log_extracao (
    id_log BIGINT AUTO_INCREMENT PRIMARY KEY,
    id_extracao BIGINT,
    id_extrator BIGINT,
    filial VARCHAR(4),
    cliente VARCHAR(30),
    cgc_cpf VARCHAR(14),
    contrato VARCHAR(30),
    vencimento DATE,
    status CHAR(1),
    menssagem VARCHAR,
    data_extracao DATE
);

-- Registros importados da CDL; impcdl_filial e a filial no SGL.
CREATE TABLE IF NOT EXISTS impcdl (
    impcdl_id VARCHAR(30) PRIMARY KEY,
    provedor VARCHAR(30),
    impcdl_contrato_digitado VARCHAR(30),
    impcdl_contrato_real VARCHAR(30),
    impcdl_filial VARCHAR(2),
    impcdl_cpf VARCHAR(14),
    impcdl_data_nascimento DATE,
    impcdl_consumidor VARCHAR(100),
    impcdl_tipo_devedor VARCHAR(10),
    impcdl_valor DECIMAL(15, 2),
    impcdl_data_vencimento DATE,
    impcdl_data_inclusao DATE,
    impcdl_data_compra DATE,
    impcdl_data_exclusao DATE,
    data_encontrado DATE,
    encontrado CHAR(1),
    status CHAR(1),
    impcdl_bairro VARCHAR(60),
    impcdl_cidade VARCHAR(60),
    impcdl_uf CHAR(2),
    impcdl_cep VARCHAR(9),
    nome_pai VARCHAR(100),
    nome_mae VARCHAR(100),
    logradouro VARCHAR(100)
);
