package dbquery

typealias QueryRunner = common.QueryRunner
